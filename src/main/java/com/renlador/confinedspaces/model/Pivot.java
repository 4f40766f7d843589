/*
 * Join record linking a hazardous work, a possible hazard, a location and an image by their
 * integer ids, read and written under the JSON keys below, with bundle key "pivot".
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class Pivot extends AbstractModel {

    public final static String BUNDLE_KEY = "pivot";

    /**
     * Each id is a primitive int, so a key missing from the JSON leaves 0 rather than null, and
     * that 0 cannot be told apart from a real id of 0.
     */
    @JsonProperty("hazardous_work_id")
    private int hazardousWorkId;
    @JsonProperty("possible_hazard_id")
    private int possibleHazardId;
    @JsonProperty("location_id")
    private int locationId;
    @JsonProperty("image_id")
    private int imageId;


    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }

    public int getHazardousWorkId() {
        return hazardousWorkId;
    }

    public void setHazardousWorkId(int hazardousWorkId) {
        this.hazardousWorkId = hazardousWorkId;
    }

    public int getPossibleHazardId() {
        return possibleHazardId;
    }

    public void setPossibleHazardId(int possibleHazardId) {
        this.possibleHazardId = possibleHazardId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
