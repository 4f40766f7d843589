/*
 * Profile update request that flattens a Credentials object into top-level JSON keys next to the
 * inherited token. user_id, tutorial_showed and guest are not taken from the credentials. Their
 * getters read them from the TheApplication singleton each time the object is serialized, so they
 * reflect the application state at send time rather than at construction.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.TheApplication;

/**
 * User profile update request
 */
public class UserUpdate extends Token {

    /**
     * This private field is unannotated and has no public getter, so it is not serialized itself;
     * only the getters below expose its values.
     */
    private Credentials credentials;

    public UserUpdate(Token token, Credentials credentials) {
        super(token);
        this.credentials = credentials;
    }

    @JsonProperty("user_id") public Integer getUserId() {
        return TheApplication.getInstance().getUserID();
    }

    @JsonProperty("tutorial_showed") private int getTutorialShowed() {
        return TheApplication.getInstance().getTutorialShowed();
    }

    @JsonProperty("email") public String getUserName() {
        return credentials.getLogin();
    }

    /**
     * NON_EMPTY drops the password key when the password is null or an empty string.
     */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    @JsonProperty("password") private String getPassword() {
        return credentials.getPassword();
    }

    /**
     * The confirmation follows the same rule and is omitted when null or empty.
     */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    @JsonProperty("password_confirmation") private String getPasswordConfirmation() {
        return credentials.getPasswordConfirmation();
    }

    @JsonProperty("guest") private int getGuest() {
        return TheApplication.getInstance().getGuest();
    }

    @JsonProperty("industry_type_id") private int getIndustryType() {
        return credentials.getIndustryType();
    }

    /**
     * Left out when the credentials hold no BusinessType object.
     */
    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    @JsonProperty("business_type") private BusinessType getBusinessType() {
        return credentials.getBusinessType();
    }

    @JsonInclude(value = JsonInclude.Include.NON_EMPTY)
    @JsonProperty("business_type_id") private int getBusinessTypeId() {
        return credentials.getBusinessTypeId();
    }

}
