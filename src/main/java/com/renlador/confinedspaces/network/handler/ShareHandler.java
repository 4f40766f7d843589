/*
 * Requests a share URL for one location in the given ShareType. Token, type and location ID go to
 * ShareRestService, and its ShareUrl response is returned unchanged.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.ShareUrl;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.network.service.ShareRestService;

public class ShareHandler extends AbstractSimpleRemoteHandler<ShareUrl> {
    private ShareType shareType;
    /**
     * Server-side location ID; SharesHandler makes the same call once per location.
     */
    private int locationId;

    public ShareHandler(IRemoteServiceCallback<ShareUrl> callback, ShareType shareType, int locationId) {
        super(callback);
        this.shareType = shareType;
        this.locationId = locationId;
    }

    @Override
    protected JSONRestResponse<ShareUrl> executeRoutine(Void... params) {
        return executeService(new ShareRestService(getToken(), shareType, locationId));
    }
}
