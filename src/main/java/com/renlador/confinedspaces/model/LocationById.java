/*
 * Wraps the single location found under the "location" key of a response body.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LocationById {

    @JsonProperty("location")
    private Location location;


    public Location getLocation() {
        return location;
    }
}
