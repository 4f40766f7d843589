/*
 * Saves edits to an existing location. The Location, a list of image strings and an optional
 * default image ID go with the token into one UpdateLocation body, and the LocationById reply is
 * unwrapped into a one-element Location response.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.UpdateLocation;
import com.renlador.confinedspaces.network.service.UpdateLocationsRestService;

import java.util.ArrayList;

public class UpdateLocationsHandler extends AbstractSimpleRemoteHandler<Location> {
    private Location location;
    private ArrayList<String> listImage;
    /**
     * Boxed so it can be null, and passed to UpdateLocation unchanged.
     */
    private Integer defaultImageId;

    public UpdateLocationsHandler(
            IRemoteServiceCallback<Location> callback, Location location, ArrayList<String> listImages, Integer defaultImageId) {
        super(callback);
        this.location = location;
        this.listImage = listImages;
        this.defaultImageId = defaultImageId;
    }

    @Override
    protected JSONRestResponse<Location> executeRoutine(Void... params) {
        JSONRestResponse<LocationById> result = executeService(
                new UpdateLocationsRestService(new UpdateLocation(getToken(), location, listImage, defaultImageId)));

        JSONRestResponse<Location> restResponse = new JSONRestResponse<>();
        // The sole element is the Location from the reply, not the one that was sent; the location
        // field itself is not updated.
        restResponse.setData(new Location[]{result.getData().getLocation()});
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());

        return restResponse;
    }
}
