package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class DeleteLocationsRestService extends AbstractRestService<Boolean> {

	private Token token;
	private int projectId;

	public DeleteLocationsRestService(Token token, int projectId) {
		this.token = token;
		this.projectId = projectId;
	}

	@Override
	protected void run(IService API) {
		// projectId goes in deleteLocation's last argument. The result is a Boolean rather than a
		// location model.
		serviceResponseObject = API.deleteLocation(token.getToken(), TheApplication.getInstance().getUserID(), projectId);
	}
}
