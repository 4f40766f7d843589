/*
 * Maps one image record to and from JSON through Jackson annotations, with a delete flag that
 * exists only on the client. The empty constructor serves Jackson when replies are read, and the
 * String constructor wraps Base64 data before an upload.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An image of a location. A stored image has an id and http URLs in filepath and thumbpath; a new
 * image not yet sent has no id and keeps its Base64 data in filepath.
 */
public class WSImage extends AbstractModel {

    public final static String BUNDLE_KEY = "image";

    @JsonProperty("filepath")
    private String filepath;
    @JsonProperty("thumbpath")
    private String thumbpath;
    /**
     * Pixel size as given in the reply; it stays 0 when the key is absent, as for an image built
     * from Base64.
     */
    @JsonProperty("width")
    private int width;
    @JsonProperty("height")
    private int height;
    /**
     * Marks the location's default image.
     */
    @JsonProperty("default")
    private boolean defaultImage;
    /**
     * Marked for deletion in the preview grid; never sent.
     */
    @JsonIgnore
    private boolean delete;

    public WSImage() {
    }

    /**
     * A new image from Base64 data, kept in filepath until it is sent.
     */
    public WSImage(String base64) {
        this.filepath = base64;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getThumbpath() {
        return thumbpath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isDefault() {
        return defaultImage;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    @Override
    protected String getBundleKey() {
        // Every WSImage returns the same BUNDLE_KEY constant.
        return BUNDLE_KEY;
    }
}
