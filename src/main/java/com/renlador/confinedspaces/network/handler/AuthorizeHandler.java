package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.AuthorizeRestService;

public class AuthorizeHandler extends AbstractSimpleRemoteHandler<WSUser> {
	private Credentials credentials;
	public AuthorizeHandler(IRemoteServiceCallback<WSUser> callback, Credentials credentials) {
		super(callback);
		this.credentials = credentials;
	}

	@Override
	protected JSONRestResponse<WSUser> executeRoutine(Void... params) {
		// Non-null credentials mean a login with them. Null credentials mean reauthorizing with
		// the stored token instead.
		if (credentials != null) {
			return executeService(new AuthorizeRestService(credentials));
		} else {
			return executeService(new AuthorizeRestService(getToken()));
		}
	}
}
