/*
 * Holds one possible-hazard entry mapped from JSON by name only; the state flag is ignored by
 * Jackson, and getBundleKey returns null.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Serializable, so the state flag, though skipped in JSON, is kept by Java serialization because
 * it is not transient.
 */
public class PossibleHazards extends AbstractModel implements Serializable{

    @JsonIgnore
    private boolean state;
    @JsonProperty("name")
    private String name;

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    protected String getBundleKey() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PossibleHazards that = (PossibleHazards) o;
        // Equal when names match, whatever the ids; two null names are equal, and hashCode follows
        // the same rule.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
