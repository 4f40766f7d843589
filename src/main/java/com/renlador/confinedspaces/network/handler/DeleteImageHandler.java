/*
 * Removes images from a location. It deletes either one image by ID or each WSImage in a list,
 * making one DeleteImageRestService call per image, and unwraps each reply's LocationById into a
 * one-element Location response.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.model.WSImage;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.DeleteImageRestService;

import java.util.List;

public class DeleteImageHandler extends AbstractSimpleRemoteHandler<Location> {
    private int locationID;
    /**
     * Used only by the single-image path; the list constructor leaves it at 0.
     */
    private int imageId;
    /**
     * Stays null when the single-ID constructor is used, and that null is what routes
     * executeRoutine to the single call.
     */
    private List<WSImage> images;

    public DeleteImageHandler(
            IRemoteServiceCallback<Location> callback, int locationID, int imageId) {
        super(callback);
        this.locationID = locationID;
        this.imageId = imageId;
    }

    /**
     * Batch form: with an image list, one delete call is made per image, in list order.
     */
    public DeleteImageHandler(
            IRemoteServiceCallback<Location> callback, int locationID, List<WSImage> images) {
        super(callback);
        this.locationID = locationID;
        this.images = images;
    }

    @Override
    protected JSONRestResponse<Location> executeRoutine(Void... params) {
        JSONRestResponse<Location> restResponse = new JSONRestResponse<>();
        // A null image list selects the single-image path using imageId.
        if (images == null) {
            JSONRestResponse<LocationById> result = executeService(new DeleteImageRestService(getToken(), locationID, imageId));
            restResponse.setData(new Location[]{result.getData().getLocation()});
            restResponse.setCode(result.getCode());
            restResponse.setFail(result.getFail());
            restResponse.setMessage(result.getMessage());
        } else {
            // Each iteration overwrites data, code, fail and message, so the returned response
            // reflects only the last call. For images with IDs 4 then 9, it holds the location
            // returned after deleting 9. An empty list makes no calls and returns a response with
            // nothing set.
            for (WSImage image : images) {
                JSONRestResponse<LocationById> result = executeService(new DeleteImageRestService(getToken(), locationID, image.getId()));
                restResponse.setData(new Location[]{result.getData().getLocation()});
                restResponse.setCode(result.getCode());
                restResponse.setFail(result.getFail());
                restResponse.setMessage(result.getMessage());
            }
        }

        return restResponse;
    }
}
