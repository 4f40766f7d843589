/*
 * Requests a share URL for one location, with the kind of sharing given by a ShareType value, and
 * yields a ShareUrl through serviceResponseObject.
 */
package com.renlador.confinedspaces.network.service;

import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.model.ShareUrl;
import com.renlador.confinedspaces.network.AbstractRestService;
import com.renlador.confinedspaces.network.IService;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.network.model.Token;

public class ShareRestService extends AbstractRestService<ShareUrl> {

	private Token token;
	private ShareType shareType;
	private int locationId;

	public ShareRestService(Token token, ShareType shareType, int locationId) {
		super();
		this.token = token;
		this.shareType = shareType;
		this.locationId = locationId;
	}

	@Override
	protected void run(IService API) {
		// The call takes shareType.getType() rather than the ShareType itself, so both token and
		// shareType must be non-null or run throws before any request is made.
		serviceResponseObject = API.share(token.getToken(), TheApplication.getInstance().getUserID(), shareType.getType(), locationId);
	}
}
