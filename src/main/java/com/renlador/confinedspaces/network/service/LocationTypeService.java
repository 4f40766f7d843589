/*
 * Fetches the available location types, choosing an authenticated or an anonymous call by whether
 * a token was supplied.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.LocationTypes;
import com.renlador.confinedspaces.network.model.Token;

public class LocationTypeService extends AbstractRestService<LocationTypes> {

	private Token token;

	public LocationTypeService(Token token) {
		this.token = token;
	}

	@Override
	protected void run(IService API) {

		// With a token the call also carries the user id; with none the no-argument overload is
		// used, the same pattern as the industry type service.
		if (token != null)
			serviceResponseObject = API.locationTypes(token.getToken(), TheApplication.getInstance().getUserID());
		else
			serviceResponseObject = API.locationTypes();

	}
}
