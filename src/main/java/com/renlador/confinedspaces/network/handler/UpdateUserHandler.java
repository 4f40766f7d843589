/*
 * Updates the signed-in user's account. Credentials and the session token are combined into a
 * UserUpdate body for UpdateUserRestService, and the WSUser reply is returned unchanged.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.WSUser;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.Credentials;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.UserUpdate;
import com.renlador.confinedspaces.network.service.UpdateUserRestService;

public class UpdateUserHandler extends AbstractSimpleRemoteHandler<WSUser>{
	/**
	 * Unlike in AuthorizeHandler, a null value here does not switch to another path; it is wrapped
	 * into UserUpdate as given.
	 */
	private Credentials credentials;
	
	public UpdateUserHandler(IRemoteServiceCallback<WSUser> callback, Credentials credentials) {
		super(callback);
		this.credentials = credentials;
		
	}

	@Override
	protected JSONRestResponse<WSUser> executeRoutine(Void... params) {
		return executeService(new UpdateUserRestService(new UserUpdate(getToken(), credentials)));
	}
}
