/*
 * Holds the link the server returns under "share_url", read and set through plain accessors, with
 * the fixed bundle key "share".
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Share extends AbstractModel {

    public final static String BUNDLE_KEY = "share";

    @JsonProperty("share_url")
    private String shareURL;

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }

    public String getShareURL() {
        return this.shareURL;
    }

    public void setShareURL(String url) {
        this.shareURL = url;
    }
}
