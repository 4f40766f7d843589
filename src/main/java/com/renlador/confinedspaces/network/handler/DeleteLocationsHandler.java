/*
 * Deletes the location with the given ID using the session token, and passes the server's Boolean
 * response straight back without reshaping it.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.DeleteLocationsRestService;

public class DeleteLocationsHandler extends AbstractSimpleRemoteHandler<Boolean> {
    /**
     * Server-side ID of the location to delete, sent with the token.
     */
    private int locationID;

    public DeleteLocationsHandler(IRemoteServiceCallback<Boolean> callback, int locationID) {
        super(callback);
        this.locationID = locationID;
    }

    @Override
    protected JSONRestResponse<Boolean> executeRoutine(Void... params) {
        return executeService(new DeleteLocationsRestService(getToken(), locationID));
    }
}
