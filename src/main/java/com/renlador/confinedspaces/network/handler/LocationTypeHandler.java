/*
 * Fetches the location types using the session token. The LocationTypes reply is repackaged so the
 * callback receives a List<LocationType>.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.LocationTypes;
import com.renlador.confinedspaces.network.service.LocationTypeService;

import java.util.List;

public class LocationTypeHandler extends AbstractSimpleRemoteHandler<List<LocationType>> {
    public LocationTypeHandler(
            IRemoteServiceCallback<List<LocationType>> callback) {
        super(callback);
    }

    @Override
    protected JSONRestResponse<List<LocationType>> executeRoutine(Void... params) {
        JSONRestResponse<LocationTypes> result = executeService(new LocationTypeService(getToken()));
        JSONRestResponse<List<LocationType>> restResponse = new JSONRestResponse<>();
        // Data is set only when the reply has some; with no data, the status fields are still
        // copied so a failure can be reported.
        if (result.getData() != null) {
            // The whole list becomes the single element of a raw List array, because the response
            // stores its data as an array of T.
            restResponse.setData(new List[]{result.getData().getLocationTypes()});
        }
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());
        return restResponse;
    }
}
