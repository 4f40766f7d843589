/*
 * Loads a single location by its id for the current user id and yields it as a LocationById
 * through serviceResponseObject.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.LocationById;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class LocationRestService extends AbstractRestService<LocationById> {

	private Token token;
	private int locationID;

	public LocationRestService(Token token, int locationId) {
		this.token = token;
		this.locationID = locationId;
	}

	@Override
	protected void run(IService API) {

		// The location id is fixed at construction while the user id is read from the application
		// singleton each time run executes; a null token throws on getToken().
		serviceResponseObject = API.getLocation(token.getToken(), TheApplication.getInstance().getUserID(), locationID);

	}
}
