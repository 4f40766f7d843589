/*
 * Holds one hazardous-work entry mapped from JSON: only the name is read and written, while the
 * state flag is ignored by Jackson and lives only in memory. getBundleKey returns null here.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public class HazardousWorks extends AbstractModel{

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

        HazardousWorks that = (HazardousWorks) o;
        // Equality uses the name alone and ignores the id; two null names count as equal, and
        // hashCode follows the same rule.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : 0;
    }
}
