/*
 * Signs a user in by one of two routes, with credentials or with an existing Token, and leaves the
 * returned user model in serviceResponseObject.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.Token;

public class AuthorizeRestService extends AbstractRestService<WSUser> {

	private Token token;
	private Credentials credentials;

	public AuthorizeRestService(Token token) {
		this.token = token;
	}

	public AuthorizeRestService(Credentials credentials) {
		this.credentials = credentials;
	}

	@Override
	protected void run(IService API) {

		// Each constructor sets only one field, so non-null credentials pick the credentials call;
		// otherwise the token overload runs, even when the token passed in was null.
		if (credentials != null) {
			serviceResponseObject = API.authorize(credentials);
		}
		else {
			serviceResponseObject = API.authorize(token);
		}

	}
}
