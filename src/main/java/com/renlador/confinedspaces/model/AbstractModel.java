/*
 * Gives every model a nullable JSON id and lets a screen hand a model to another as fragment
 * arguments, with each subclass naming its own key.
 */
package com.renlador.confinedspaces.model;

import android.os.Bundle;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Base of the models: an id read from and written to JSON as "id", and a way to pass the model to
 * a screen in a Bundle under the model's own key.
 */
public abstract class AbstractModel implements Serializable {

    @JsonProperty("id")
    private Integer id;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * The key the model is stored under by toBundle.
     */
    protected abstract String getBundleKey();

    /**
     * A new Bundle holding this model under getBundleKey().
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The whole model is serialized, so every field it holds must be Serializable too.
        bundle.putSerializable(getBundleKey(), this);
        return bundle;
    }
}
