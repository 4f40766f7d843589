/*
 * Requests a PDF link for locations by handing the stored Token to IService.locationPDF and yields
 * a UrlPDF.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.model.UrlPDF;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.Token;

public class LocationPDFRestService extends AbstractRestService<UrlPDF> {

	private Token token;

	public LocationPDFRestService(Token token) {
		this.token = token;
	}

	@Override
	protected void run(IService API) {
		// Unlike most services here, the Token object itself is passed rather than its string, and
		// no user id is sent.
		serviceResponseObject = API.locationPDF(token);
	}
}
