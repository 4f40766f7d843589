/*
 * Update request that sends ChangeLocation's flattened location fields, images and token, plus an
 * optional default image id.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.model.Location;

import java.util.ArrayList;

public class UpdateLocation extends ChangeLocation {
    /**
     * This field carries no annotation of its own and reaches the JSON only through the
     * default_image getter below.
     */
    private Integer defaultImageId;

    public UpdateLocation() {
        super();
    }

    public UpdateLocation(Token token, Location location,ArrayList<String> listImage,Integer defaultImageId) {
        super(token, location,listImage);
        this.defaultImageId = defaultImageId;
    }

    /**
     * Omitted when null, so an update without a chosen default image sends no default_image key.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("default_image") public Integer getDefaultImageId() {
        return defaultImageId;
    }
}
