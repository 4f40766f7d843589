/*
 * Adds an image to one location on the server and yields the updated location model in
 * serviceResponseObject; the constructor fixes the image payload, token and location id, and run
 * hands them to IService.addImage.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.AddImage;
import com.renlador.confinedspaces.network.model.Token;

public class AddImageRestService extends AbstractRestService<LocationById> {

	private Token token;
	private int locationId;
	private AddImage addImage;

	public AddImageRestService(AddImage addImage, Token token, int locationId) {
		this.token = token;
		this.locationId = locationId;
		this.addImage = addImage;
	}

	@Override
	protected void run(IService API) {
		// The user id is read from the application singleton when run executes, not stored with
		// the other inputs, and a null token throws on getToken() before any request.
		serviceResponseObject = API.addImage(addImage, locationId, token.getToken(), TheApplication.getInstance().getUserID());
	}
}
