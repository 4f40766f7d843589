/*
 * Registers an account from the given Credentials and returns the service's WSUser response
 * unchanged.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.RegistrationRestService;

public class RegistrationHandler extends AbstractSimpleRemoteHandler<WSUser> {
	private Credentials credentials;
	public RegistrationHandler(IRemoteServiceCallback<WSUser> callback, Credentials credentials) {
		super(callback);
		this.credentials = credentials;
	}
	@Override
	protected JSONRestResponse<WSUser> executeRoutine(Void... params) {
		// No session token is read here, unlike most handlers; the credentials alone make up the
		// request.
		return executeService(new RegistrationRestService(credentials));
	}

}
