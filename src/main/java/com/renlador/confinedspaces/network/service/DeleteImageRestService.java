/*
 * Deletes one image from one location; the constructor fixes token, location id and image id, and
 * run sends them with the current user id, yielding the location model.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class DeleteImageRestService extends AbstractRestService<LocationById> {

	private Token token;
	private int locationID;
	private int imageId;

	public DeleteImageRestService(Token token, int locationID, int imageId) {
		this.token = token;
		this.locationID = locationID;
		this.imageId = imageId;
	}

	@Override
	protected void run(IService API) {
		// Argument order here is token, user id, location id, image id, unlike the add-image call
		// where the payload comes first; a null token throws on getToken().
		serviceResponseObject = API.deleteImage(token.getToken(), TheApplication.getInstance().getUserID(), locationID, imageId);
	}
}
