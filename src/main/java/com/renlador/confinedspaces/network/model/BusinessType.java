/*
 * Business type record that Jackson reads and writes through the JsonProperty key on each field.
 * It fits into AbstractModel by returning BUNDLE_KEY from getBundleKey.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.model.AbstractModel;

public class BusinessType extends AbstractModel {

    public static final String BUNDLE_KEY = "business_type";

    @JsonProperty("name") private String name;

    @JsonProperty("industry_type_id") private int industryTypeId;

    @JsonProperty("custom") private int custom;

    @JsonProperty("deleted") private int deleted;

    /**
     * creator_id and the two timestamps have no accessors, but Jackson still maps them because the
     * fields themselves carry JsonProperty.
     */
    @JsonProperty("creator_id") private int creatorId;

    @JsonProperty("created_at") private String createdAt;

    @JsonProperty("updated_at") private String updatedAt;

    /**
     * No-argument constructor so Jackson can instantiate the class before filling the fields from
     * JSON.
     */
    public BusinessType() {
    }

    public BusinessType(int industryTypeId, String businessTypeName) {
        this.industryTypeId = industryTypeId;
        this.name = businessTypeName;
        // Types built from a name and industry id get custom set to 1. Instances built by the
        // empty constructor keep 0 until JSON supplies a value.
        this.custom = 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndustryTypeId() {
        return industryTypeId;
    }

    public void setIndustryTypeId(int industryTypeId) {
        this.industryTypeId = industryTypeId;
    }

    public int getCustom() {
        return custom;
    }

    public void setCustom(int custom) {
        this.custom = custom;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }
}
