/*
 * Describes a location type with its name, custom flag and the hazardous works and possible
 * hazards tied to it, under bundle key "location_type". Both lists are left out of JSON when null
 * or empty, and the id when null.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

public class LocationType extends AbstractModel {

    public final static String BUNDLE_KEY = "location_type";

    @JsonProperty("custom")
    private Boolean custom;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("hazardous_works")
    private ArrayList<HazardousWorks> hazardousWorks;
    @JsonProperty("name")
    private String name;
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    @JsonProperty("possible_hazards")
    private ArrayList<PossibleHazards> possibleHazards;

    public LocationType() { }

    /**
     * Overridden only to add NON_NULL, so an unset id is omitted instead of being written as null.
     */
    @Override
    @JsonInclude(JsonInclude.Include.NON_NULL)
    public Integer getId() {
        return super.getId();
    }

    public void setCustom(boolean input) {
        if (input)
            this.custom = true;
        else
            this.custom = false;
    }

    /**
     * Unboxes the Boolean, so custom must first be set through setCustom or JSON; while it is
     * still null this call throws NullPointerException.
     */
    public boolean isCustom() {
        return custom;
    }

    public ArrayList<HazardousWorks> getHazardousWorks() {
        return hazardousWorks;
    }

    public ArrayList<PossibleHazards> getPossibleHazards() {
        return possibleHazards;
    }

    public void setHazardousWorks(ArrayList<HazardousWorks> works) {
        this.hazardousWorks = works;
    }

    public void setPossibleHazards(ArrayList<PossibleHazards> hazards) {
        this.possibleHazards = hazards;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }
}
