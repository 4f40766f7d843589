/*
 * A library category with an id and name from JSON, passed between screens in a Bundle under the
 * "library" key through the inherited toBundle.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A library category. ResourceListFragment reads it from its arguments under BUNDLE_KEY.
 */
public class Library extends AbstractModel {

    public final static String BUNDLE_KEY = "library";

    @JsonProperty("name")
    private String name;

    public String getName() {
        return name;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }
}
