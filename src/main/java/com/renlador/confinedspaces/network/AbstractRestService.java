/*
 * run() fetches the shared API from ApiFactory and hands it to the subclass's run(IService);
 * serviceResponseObject, which the getter returns, stays null until a subclass assigns it.
 */
package com.renlador.confinedspaces.network;

import com.renlador.confinedspaces.network.model.JSONRestResponse;

public abstract class AbstractRestService<T> {

    protected JSONRestResponse<T> serviceResponseObject;

    public JSONRestResponse<T> getServiceResponseObject() {
        return this.serviceResponseObject;
    }

    public void run() {
        run(ApiFactory.getAPI());
    }

    protected abstract void run(IService service);
}
