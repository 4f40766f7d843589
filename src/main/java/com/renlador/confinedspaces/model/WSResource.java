/*
 * Describes one library item, mapped by Jackson: a name, a type string and a list of content URLs
 * that the media screens show.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * A library resource. The media screens read it from their arguments under "resource".
 */
public class WSResource extends AbstractModel {

    public final static String BUNDLE_KEY = "resource";

    @JsonProperty("name")
    private String name;
    /**
     * One of the ContentType type strings.
     */
    @JsonProperty("resource_type")
    private String resourceType;
    /**
     * URLs: the first one is the media to show; an album holds one per image.
     */
    @JsonProperty("content")
    private List<String> content;

    public String getName() {
        return name;
    }

    public String getResourceType() {
        return resourceType;
    }

    /**
     * Returns the list as parsed, which is null when the reply has no content key.
     */
    public List<String> getContent() {
        return content;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }
}
