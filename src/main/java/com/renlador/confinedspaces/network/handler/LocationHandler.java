/*
 * Loads a single location by ID. It calls LocationRestService with the session token and the ID,
 * then unwraps the LocationById reply into a one-element Location response.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.LocationRestService;

public class LocationHandler extends AbstractSimpleRemoteHandler<Location> {
    private int locationID;

    public LocationHandler(
            IRemoteServiceCallback<Location> callback, int locationID) {
        super(callback);
        this.locationID = locationID;
    }

    @Override
    protected JSONRestResponse<Location> executeRoutine(Void... params) {
        JSONRestResponse<LocationById> result =
                executeService(new LocationRestService(getToken(), locationID));
        JSONRestResponse<Location> restResponse = new JSONRestResponse<>();
        // The Location inside LocationById becomes the sole array element. Code, fail and message
        // are copied so the server's status reaches the callback unchanged.
        restResponse.setData(new Location[]{result.getData().getLocation()});
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());
        return restResponse;
    }
}
