package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class DeleteLocationsRestService extends AbstractRestService<Boolean> {

	private Token token;
	private int locationId;

	public DeleteLocationsRestService(Token token, int locationId) {
		this.token = token;
		this.locationId = locationId;
	}

	@Override
	protected void run(IService API) {
		// locationId goes in deleteLocation's last argument. The result is a Boolean rather than a
		// location model.
		serviceResponseObject = API.deleteLocation(token.getToken(), TheApplication.getInstance().getUserID(), locationId);
	}
}
