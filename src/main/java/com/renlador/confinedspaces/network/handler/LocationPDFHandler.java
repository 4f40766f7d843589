/*
 * Requests a UrlPDF from LocationPDFRestService using only the session token, with no location ID
 * or other input, and returns the service's response unchanged.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.UrlPDF;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.LocationPDFRestService;

public class LocationPDFHandler extends AbstractSimpleRemoteHandler<UrlPDF> {
    public LocationPDFHandler(IRemoteServiceCallback<UrlPDF> callback) {
        super(callback);
    }

    @Override
    protected JSONRestResponse<UrlPDF> executeRoutine(Void... params) {
        return executeService(new LocationPDFRestService(getToken()));
    }
}
