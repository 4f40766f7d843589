/*
 * Fetches the list of industry types, making an authenticated or an anonymous call depending on
 * whether a token was given.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.IndustryTypes;
import com.renlador.confinedspaces.network.model.Token;

public class IndustryTypeRestService extends AbstractRestService<IndustryTypes> {

	private Token token;

	public IndustryTypeRestService(Token token) {
		this.token = token;
	}

	@Override
	protected void run(IService API) {

		// A null token selects the no-argument overload, so no token or user id is sent; with a
		// token the user id from the application singleton goes along.
		if (token != null)
			serviceResponseObject = API.getIndustryType(token.getToken(), TheApplication.getInstance().getUserID());
		else
			serviceResponseObject = API.getIndustryType();
	}
}
