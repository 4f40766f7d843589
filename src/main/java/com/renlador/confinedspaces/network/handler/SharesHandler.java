/*
 * Produces one File for a set of locations. For each location it requests a share URL and
 * downloads that file in sequence, then returns either the single file or a zip of all of them.
 */
package com.renlador.confinedspaces.network.handler;

import com.renlador.confinedspaces.Utils;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.ShareUrl;
import com.renlador.confinedspaces.network.event.IRemoteServiceCallback;
import com.renlador.confinedspaces.network.model.JSONRestResponse;
import com.renlador.confinedspaces.network.model.ShareType;
import com.renlador.confinedspaces.network.service.ShareRestService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SharesHandler extends AbstractSimpleRemoteHandler<File> {
    private ShareType shareType;
    private List<Location> locations;

    public SharesHandler(IRemoteServiceCallback<File> callback, ShareType shareType, List<Location> locations) {
        super(callback);
        this.shareType = shareType;
        this.locations = locations;
    }

    @Override
    protected JSONRestResponse<File> executeRoutine(Void... params) {
        List<File> files = new ArrayList<>();
        for (Location location : locations) {
            JSONRestResponse<ShareUrl> response = executeService(new ShareRestService(getToken(), shareType, location.getId()));
            // doInBackground is called directly, so each download completes before the next
            // location is handled. The file name is the location's details plus "." plus the share
            // type, so details "Tank A" with type "pdf" gives "Tank A.pdf".
            File file = new DownloadFileHandler(null, response.getData().getUrl(), location.getDetails()+"."+shareType.getType()).doInBackground();
            files.add(file);
        }

        JSONRestResponse<File> responseLink = new JSONRestResponse<>();
        // Two or more files are bundled with Utils.zip, while exactly one is returned as is. The
        // response carries only data, with no code, fail or message set.
        if (files.size() > 1) {
            responseLink.setData(new File[]{Utils.zip(files)});
        }else{
            responseLink.setData(new File[]{files.get(0)});
        }
        return responseLink;
    }
}
