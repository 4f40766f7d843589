/*
 * Carries the share_url string Jackson maps from the all-locations PDF reply; getUrl hands it back
 * as read.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the PDF request for all locations: the URL of the PDF.
 */
public class UrlPDF {

    @JsonProperty("share_url")
    private String url;

    public String getUrl() {
        return url;
    }
}
