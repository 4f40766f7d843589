/*
 * Creates a new location on the server from a Location and a list of image strings. The
 * LocationById reply is then converted into a one-element Location response that carries the same
 * code, fail and message.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.CreateLocation;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.CreateLocationRestService;

import java.util.ArrayList;

public class CreateLocationHandler extends AbstractSimpleRemoteHandler<Location> {
    private Location location;
    private ArrayList<String> images;

    public CreateLocationHandler(
            IRemoteServiceCallback<Location> callback, Location location,
            ArrayList<String> images) {
        super(callback);
        this.location = location;
        this.images = images;
    }

    @Override
    protected JSONRestResponse<Location> executeRoutine(Void... params) {
        // The token, location and images are sent together in one CreateLocation body.
        JSONRestResponse<LocationById> result = executeService(
                new CreateLocationRestService(new CreateLocation(getToken(), location, images)));

        JSONRestResponse<Location> restResponse = new JSONRestResponse<>();
        // The array always holds exactly one element, the Location taken from the LocationById
        // reply rather than the one that was sent.
        restResponse.setData(new Location[]{result.getData().getLocation()});
        // Status fields are copied from the reply, so the callback sees the server's code, fail
        // and message instead of the empty defaults of a fresh response.
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());

        return restResponse;
    }
}
