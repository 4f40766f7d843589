/*
 * Uploads one bitmap to an existing location. The image is Base64-encoded and sent through
 * AddImageRestService with the session token and location ID, and the server's LocationById reply
 * is rewrapped as a one-element Location response.
 */
package com.renlador.confinedspaces.network.handler;

import android.graphics.Bitmap;

import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.AddImage;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.AddImageRestService;

public class AddImageHandler extends AbstractSimpleRemoteHandler<Location> {
    private int locationID;
    private Bitmap image;

    public AddImageHandler(
            IRemoteServiceCallback<Location> callback, int locationID, Bitmap image) {
        super(callback);
        this.locationID = locationID;
        this.image = image;
    }

    @Override
    protected JSONRestResponse<Location> executeRoutine(Void... params) {
        // Encoding is deferred until the routine runs, so the constructor only holds the raw
        // Bitmap.
        String imageBase64String = Utils.encodeToBase64(image);
        JSONRestResponse<LocationById> result = executeService(
                new AddImageRestService(new AddImage(getToken(), imageBase64String), getToken(), locationID));
        JSONRestResponse<Location> restResponse = new JSONRestResponse<>();
        // Here the reply's data is read as a single LocationById, and its Location becomes the
        // only array element.
        restResponse.setData(new Location[]{result.getData().getLocation()});
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());
        return restResponse;
    }
}
