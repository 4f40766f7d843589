/*
 * Requests a password restore for an email address, with no session token involved.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.RestorePasswordService;

public class RestorePassword extends AbstractSimpleRemoteHandler<String> {
    private String email;

    public RestorePassword(
            IRemoteServiceCallback<String> callback, String email) {
        super(callback);
        this.email = email;
    }

    @Override
    protected JSONRestResponse<String> executeRoutine(Void... params) {
        JSONRestResponse<String> restResponse = executeService(new RestorePasswordService(email));
        // The server's message text is copied into data as a one-element array, so the callback's
        // String result is that message, and any data the service returned is replaced.
        restResponse.setData(new String[]{restResponse.getMessage()});
        return restResponse;
    }
}
