/*
 * Asks the server to restore a password for an email address and yields its reply as a String.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;

public class RestorePasswordService extends AbstractRestService<String> {

	private String email;

	public RestorePasswordService(String email) {
		this.email = email;
	}

	@Override
	protected void run(IService API) {
		// The email is not checked here; empty or null values go straight to
		// IService.restorePassword.
		serviceResponseObject = API.restorePassword(email);
	}
}
