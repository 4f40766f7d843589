/*
 * Describes one industry as read from JSON: its name, a default number and the business types
 * under it, with the fixed bundle key "industry_type".
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.network.model.BusinessType;

import java.util.List;

public class IndustryType extends AbstractModel {

    public final static String BUNDLE_KEY = "industry_type";

    @JsonProperty("name")
    private String name;
    /**
     * Mapped from the JSON key "default", which cannot be a Java field name; an absent key leaves
     * 0.
     */
    @JsonProperty("default")
    private int defaults;
    @JsonProperty("business_types")
    private List<BusinessType> businessTypes;

    public IndustryType() {}

    public IndustryType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getDefaultType() {
        return defaults;
    }

    public List<BusinessType> getBusinessTypes() {
        return businessTypes;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }

}
