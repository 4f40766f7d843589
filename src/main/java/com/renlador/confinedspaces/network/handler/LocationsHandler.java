/*
 * Fetches locations with the session token as the only input. It returns the LocationsRestService
 * response as is, without the LocationById unwrapping done by the single-location handlers.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.LocationsRestService;

public class LocationsHandler extends AbstractSimpleRemoteHandler<Locations> {
    public LocationsHandler(
            IRemoteServiceCallback<Locations> callback) {
        super(callback);
    }

    @Override
    protected JSONRestResponse<Locations> executeRoutine(Void... params) {
        return executeService(new LocationsRestService(getToken()));
    }
}
