/*
 * Loads the list of locations for the current user and yields it as a Locations model through
 * serviceResponseObject.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class LocationsRestService extends AbstractRestService<Locations> {

	private Token token;

	public LocationsRestService(Token token) {
		this.token = token;
	}

	/**
	 * run sends the token string and the user id read from the application singleton at call time.
	 */
	@Override
	protected void run(IService API) {
		// A null token throws here.
		serviceResponseObject = API.locations(token.getToken(), TheApplication.getInstance().getUserID());
	}
}
