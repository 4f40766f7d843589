/*
 * Creates a location on the server from one CreateLocation payload and yields the created location
 * model through serviceResponseObject.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.CreateLocation;

public class CreateLocationRestService extends AbstractRestService<LocationById> {

	private CreateLocation createLocation;

	public CreateLocationRestService(CreateLocation createLocation) {
		this.createLocation = createLocation;
	}

	@Override
	protected void run(IService API) {

		// The payload is the source of both the token and the request body; the user id comes from
		// the application singleton at the moment run executes.
		serviceResponseObject = API.createLocation(createLocation.getToken(), TheApplication.getInstance().getUserID(), createLocation);

	}
}
