/*
 * Fetches the industry types using the session token. The IndustryTypes reply is repackaged so the
 * callback receives a List<IndustryType>.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.IndustryTypes;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.service.IndustryTypeRestService;

import java.util.List;

public class IndustryTypeHandler extends AbstractSimpleRemoteHandler<List<IndustryType>> {
    public IndustryTypeHandler(
            IRemoteServiceCallback<List<IndustryType>> callback) {
        super(callback);
    }

    @Override
    protected JSONRestResponse<List<IndustryType>> executeRoutine(Void... params) {
        JSONRestResponse<IndustryTypes> result = executeService(new IndustryTypeRestService(getToken()));
        JSONRestResponse<List<IndustryType>> restResponse = new JSONRestResponse<>();
        // Data is set only when the reply has some; otherwise the response has no data, but code,
        // fail and message are still copied below.
        if (result.getData() != null) {
            // The whole list becomes the single element of a raw List array, because the response
            // stores its data as an array of T.
            restResponse.setData(new List[]{result.getData().getIndustryTypes()});
        }
        restResponse.setCode(result.getCode());
        restResponse.setFail(result.getFail());
        restResponse.setMessage(result.getMessage());
        return restResponse;
    }
}
