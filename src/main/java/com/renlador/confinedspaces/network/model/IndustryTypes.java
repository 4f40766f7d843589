/*
 * Response wrapper that Jackson fills from the industry_types array. It extends AbstractModel but
 * returns null as its bundle key.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.model.AbstractModel;
import com.renlador.confinedspaces.model.IndustryType;

import java.util.List;

public class IndustryTypes extends AbstractModel {
    @JsonProperty("industry_types") private List<IndustryType> industryTypes;

    public List<IndustryType> getIndustryTypes() {
        return industryTypes;
    }

    @Override
    protected String getBundleKey() {
        return null;
    }
}
