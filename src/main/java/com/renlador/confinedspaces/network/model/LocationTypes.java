/*
 * Response wrapper that Jackson fills from a location_types array. It has only a getter, so the
 * list is set by deserialization.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.model.LocationType;

import java.util.List;

public class LocationTypes {
    @JsonProperty("location_types") private List<LocationType> locationTypes;

    public List<LocationType> getLocationTypes() {
        return locationTypes;
    }
}
