/*
 * Base request body for sending a location. It wraps a Location model and flattens its properties
 * into top-level JSON keys through annotated getters, alongside the inherited token and an
 * optional list of image strings. Most getters are marked NON_NULL, so any property the location
 * leaves null is dropped from the payload rather than sent as null. CreateLocation and
 * UpdateLocation reuse this mapping unchanged.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.model.HazardousWorks;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.PossibleHazards;

import java.util.ArrayList;

public class ChangeLocation extends Token {

    /**
     * Kept out of the JSON as a nested object; its values reach the payload only through the
     * getters below. Every getter dereferences it, so it must be non-null before serialization,
     * and the empty constructor leaves it null.
     */
    @JsonIgnore protected Location location;

    /**
     * Images are sent only when a list was passed; a null list removes the images key entirely.
     */
    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("images") private ArrayList<String> addimages;

    public ChangeLocation(){}

    public ChangeLocation(Token token, Location location,ArrayList<String> listImage) {
        super(token);
        this.location = location;
        this.addimages=listImage;
    }

    /**
     * NON_EMPTY drops the id when the location has none, so a location that has never been saved
     * is sent without an id key.
     */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    @JsonProperty("id") public Integer getId() {
        return location.getId();
    }

    /**
     * Latitude and longitude are primitive doubles with no inclusion rule, so they are always
     * written, as 0.0 if never set.
     */
    @JsonProperty("latitude") public double getLatitude() {
        return location.getLatitude();
    }

    @JsonProperty("longitude") public double getLongitude() {
        return location.getLongitude();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("details") public String getTitle() {
        return location.getDetails();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("location_type") public LocationType getLocationType() {
       // Exactly one form of the type is meant to be sent. If location_type_id is 3, this returns
       // null and only location_type_id: 3 appears. If the id is null, the full LocationType
       // object is sent instead, provided it is non-null.
       return location.getLocationTypeId() != null ? null : location.getLocationType();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("location_type_id") public Integer getLocationTypeId() {
        return location.getLocationTypeId();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("description") public String getDescription() {
        return location.getDescription();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("possible_hazards") private ArrayList<PossibleHazards> getPossibleHazards() {
        return location.getPossibleHazards();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("hazardous_works") private ArrayList<HazardousWorks> getHazardousWorks() {
        return location.getHazardousWorks();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("date") private String getDate() {
        return location.getDate();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("access_egress") private String getAccessEgress() {
        return location.getAccessEgress();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("contents_of_space") private String getContentsOfSpace() {
        return location.getContentsOfSpace();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("equipment_in_space") private String getEquipmentInSpace() {
        return location.getEquipmentInSpace();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("function_or_use_of_space") private String getFunctionOrUseOfSpace() {
        return location.getFunctionOrUseOfSpace();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("adjacent_confined_spaces") private String getAdjacentConfinedSpaces() {
        return location.getAdjacentConfinedSpaces();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("external_surroundings") private String getExternalSurroundings() {
        return location.getExternalSurroundings();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("security") private String getSecurity() {
        return location.getSecurity();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("entry_required") private String getEntryRequired() {
        return location.getEntryRequired();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("comments") private String getComments() {
        return location.getComments();
    }

    @JsonInclude(value = JsonInclude.Include.NON_NULL)
    @JsonProperty("completed_by") private String getCompletedBy() {
        return location.getCompletedBy();
    }

    public ArrayList<String> getAddimages() {
        return addimages;
    }

    public void setAddimages(ArrayList<String> addimages) {
        this.addimages = addimages;
    }


}
