package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class Locations {

    @JsonProperty("locations")
    private List<Location> locationList;

    /* Stores total list of possible hazards for all locations */
    private ArrayList<PossibleHazards> allPossibleHazards;
    /* Stores total list of hazardous works for all locations */
    private ArrayList<HazardousWorks> allHazardousWorks;

    public List<Location> getLocationList() {
        return this.locationList;
    }

    /* Add list of possible hazards to existing array */
    private void registerPossibleHazards(ArrayList<PossibleHazards> possibleHazards) {
        addIfUnique(possibleHazards, this.allPossibleHazards);
    }

    /* Add list of hazardous works to existing array */
    private void registerHazardousWorks(ArrayList<HazardousWorks> hazardousWorks) {
        addIfUnique(hazardousWorks, this.allHazardousWorks);
    }

    /* Add all unique elements from arrayToAdd to mainArray */
    private void addIfUnique(ArrayList<? extends AbstractModel> arrayToAdd, ArrayList mainArray) {
        // Uses contains, so uniqueness follows each element's equals, which means by name for
        // PossibleHazards and HazardousWorks. Duplicates inside arrayToAdd are also dropped,
        // because mainArray grows as the loop runs.
        for (Object x : arrayToAdd)
            if (!mainArray.contains(x)) mainArray.add(x);
    }

}
