/*
 * Registers a new account from a Credentials object and yields the created user model.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Credentials;

public class RegistrationRestService extends AbstractRestService<WSUser> {

	private Credentials credentials;

	public RegistrationRestService(Credentials credentials) {
		this.credentials = credentials;
	}

	@Override
	protected void run(IService API) {

		// Only the credentials are sent, with no token or user id, and a null credentials value is
		// passed on as is.
		serviceResponseObject = API.registration(credentials);

	}
}
