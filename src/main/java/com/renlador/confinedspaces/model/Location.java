/*
 * Holds one confined space as Jackson reads it from and writes it to JSON. Each field maps to the
 * snake_case key in its annotation, and getters marked JsonIgnore keep derived values out of the
 * output. Screens pass it in a Bundle under "location" through the inherited toBundle. Setters
 * store references as given, so a list passed to setImages or setPossibleHazards is the same list
 * the location holds, and later changes to that list show here.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A confined space at a position on the map, with its type, hazards, descriptive fields and
 * images. The JSON names are the ones ChangeLocation sends.
 */
public class Location extends AbstractModel {

    public final static String BUNDLE_KEY = "location";

    /**
     * Primitive doubles, so a new location reads 0.0, 0.0 until its position is set.
     */
    @JsonProperty("latitude")
    private double latitude;
    @JsonProperty("longitude")
    private double longitude;
    @JsonProperty("details")
    private String details;
    /**
     * The type object; a custom type travels this way. A standard type is named by its id.
     */
    @JsonProperty("location_type")
    private LocationType locationType;
    /**
     * Boxed, so an absent id stays null rather than becoming 0.
     */
    @JsonProperty("location_type_id")
    private Integer locationTypeId;
    @JsonProperty("description")
    private String description;
    /**
     * Null until hazards are chosen or read; then the screens prefer them over the type's own.
     */
    @JsonProperty("possible_hazards")
    private ArrayList<PossibleHazards> possibleHazards;
    @JsonProperty("hazardous_works")
    private ArrayList<HazardousWorks> hazardousWorks;
    /**
     * Kept as the text the server sends; nothing here parses it.
     */
    @JsonProperty("date")
    private String date;
    @JsonProperty("access_egress")
    private String accessEgress;
    @JsonProperty("contents_of_space")
    private String contentsOfSpace;
    @JsonProperty("equipment_in_space")
    private String equipmentInSpace;
    @JsonProperty("function_or_use_of_space")
    private String functionOrUseOfSpace;
    @JsonProperty("adjacent_confined_spaces")
    private String adjacentConfinedSpaces;
    @JsonProperty("external_surroundings")
    private String externalSurroundings;
    @JsonProperty("security")
    private String security;
    @JsonProperty("entry_required")
    private String entryRequired;
    @JsonProperty("comments")
    private String comments;
    @JsonProperty("completed_by")
    private String completedBy;
    /**
     * The ordinary images and the default image (a list of at most one); empty, not null, for a
     * new location.
     */
    @JsonProperty("images")
    private List<WSImage> images = new ArrayList<>();
    /**
     * An explicit null in the JSON sets this list, or images, to null, so readers cannot count on
     * the empty default after parsing.
     */
    @JsonProperty("default_image")
    private List<WSImage> defaultImage = new ArrayList<>();
    /**
     * Marked for sharing in the inventory list; never sent.
     */
    @JsonIgnore
    private boolean share;

    /**
     * Jackson creates the object through this no-argument constructor and then fills the annotated
     * fields.
     */
    public Location() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public LocationType getLocationType() {
        return locationType;
    }

    public void setLocationType(LocationType locationType) {
        this.locationType = locationType;
    }

    public Integer getLocationTypeId() {
        return locationTypeId;
    }

    public void setLocationTypeId(Integer locationTypeId) {
        this.locationTypeId = locationTypeId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ArrayList<PossibleHazards> getPossibleHazards() {
        return possibleHazards;
    }

    public void setPossibleHazards(ArrayList<PossibleHazards> possibleHazards) {
        // Passing null makes getPossibleHazardsIds return an empty list again.
        this.possibleHazards = possibleHazards;
    }

    public ArrayList<HazardousWorks> getHazardousWorks() {
        return hazardousWorks;
    }

    public void setHazardousWorks(ArrayList<HazardousWorks> hazardousWorks) {
        this.hazardousWorks = hazardousWorks;
    }

    /**
     * Ids of this location's own possible hazards; empty when it has none.
     */
    @JsonIgnore
    public List<Integer> getPossibleHazardsIds() {
        // A fresh list on each call, so changing it leaves the hazards untouched. The JsonIgnore
        // above keeps Jackson from writing it as a "possibleHazardsIds" property. A hazard whose
        // id is null adds a null entry.
        List<Integer> ids = new ArrayList<>();
        if (possibleHazards != null) {
            for (PossibleHazards hazard : possibleHazards) {
                ids.add(hazard.getId());
            }
        }
        return ids;
    }

    /**
     * Ids of this location's own hazardous works; empty when it has none.
     */
    @JsonIgnore
    public List<Integer> getHazardousWorksIds() {
        // Works like getPossibleHazardsIds: a new list on each call, one entry per work in list
        // order, null ids included.
        List<Integer> ids = new ArrayList<>();
        if (hazardousWorks != null) {
            for (HazardousWorks work : hazardousWorks) {
                ids.add(work.getId());
            }
        }
        return ids;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAccessEgress() {
        return accessEgress;
    }

    public void setAccessEgress(String accessEgress) {
        this.accessEgress = accessEgress;
    }

    public String getContentsOfSpace() {
        return contentsOfSpace;
    }

    public void setContentsOfSpace(String contentsOfSpace) {
        this.contentsOfSpace = contentsOfSpace;
    }

    public String getEquipmentInSpace() {
        return equipmentInSpace;
    }

    public void setEquipmentInSpace(String equipmentInSpace) {
        this.equipmentInSpace = equipmentInSpace;
    }

    public String getFunctionOrUseOfSpace() {
        return functionOrUseOfSpace;
    }

    public void setFunctionOrUseOfSpace(String functionOrUseOfSpace) {
        this.functionOrUseOfSpace = functionOrUseOfSpace;
    }

    public String getAdjacentConfinedSpaces() {
        return adjacentConfinedSpaces;
    }

    public void setAdjacentConfinedSpaces(String adjacentConfinedSpaces) {
        this.adjacentConfinedSpaces = adjacentConfinedSpaces;
    }

    public String getExternalSurroundings() {
        return externalSurroundings;
    }

    public void setExternalSurroundings(String externalSurroundings) {
        this.externalSurroundings = externalSurroundings;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getEntryRequired() {
        return entryRequired;
    }

    public void setEntryRequired(String entryRequired) {
        this.entryRequired = entryRequired;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getCompletedBy() {
        return completedBy;
    }

    public void setCompletedBy(String completedBy) {
        this.completedBy = completedBy;
    }

    public List<WSImage> getImages() {
        return images;
    }

    public void setImages(List<WSImage> images) {
        // Stores the caller's list itself; passing null removes the empty-list default.
        this.images = images;
    }

    public List<WSImage> getDefaultImage() {
        return defaultImage;
    }

    public void setDefaultImage(List<WSImage> defaultImage) {
        this.defaultImage = defaultImage;
    }

    /**
     * The field's JsonIgnore covers this accessor too, so share is neither read from nor written
     * to JSON.
     */
    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    @Override
    protected String getBundleKey() {
        // Ties the key that toBundle uses to the public BUNDLE_KEY, so a screen reading its
        // arguments can use the same constant.
        return BUNDLE_KEY;
    }
}
