/*
 * Holds the share_url string Jackson reads from a share reply; getUrl returns it, or null when the
 * key is absent.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of a share request: the URL of the file made for one location.
 */
public class ShareUrl {

    @JsonProperty("share_url")
    private String url;

    public String getUrl() {
        return url;
    }
}
