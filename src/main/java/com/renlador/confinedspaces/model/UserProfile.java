/*
 * Holds a user's profile as mapped from JSON, plus a token object kept alongside it, under bundle
 * key "user_profile". Several field names differ from their JSON keys, so the annotations below
 * decide the names on the wire.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renlador.confinedspaces.network.model.BusinessType;
import com.renlador.confinedspaces.network.model.Token;

public class UserProfile extends AbstractModel {

    public final static String BUNDLE_KEY = "user_profile";

    private Token token;
    /**
     * Read from and written to the JSON key "email", not "userName".
     */
    @JsonProperty("email")
    private String userName;
    @JsonProperty("industry_type_id")
    private Integer industryId;
    /**
     * NON_DEFAULT drops this key and business_type when their values are null, so a profile with
     * no business type sends neither.
     */
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("business_type_id")
    private String businessTypeId;
    @JsonInclude(JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("business_type")
    private BusinessType businessType;
    /**
     * guest and tutorial_showed are ints; a missing key leaves 0.
     */
    @JsonProperty("guest")
    private int guest;
    @JsonProperty("tutorial_showed")
    private int tutorialShowed;
    /**
     * Timestamps stay as the server's raw strings; nothing here parses them.
     */
    @JsonProperty("updated_at")
    private String updatedAt;
    @JsonProperty("created_at")
    private String createdAt;

    /**
     * No-argument constructor lets Jackson create the object before it fills the fields.
     */
    public UserProfile() {
    }

    /**
     * Sets only the inherited id; every other field keeps null or 0.
     */
    public UserProfile(int id) {
        setId(id);
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getIndustryId() {
        return industryId;
    }

    public void setIndustryId(Integer industryId) {
        this.industryId = industryId;
    }

    public String getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(String businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public int getGuest() {
        return guest;
    }

    public void setGuest(int guest) {
        this.guest = guest;
    }

    public int getTutorialShowed() {
        return tutorialShowed;
    }

    public void setTutorialShowed(int tutorialShowed) {
        this.tutorialShowed = tutorialShowed;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    @Override
    protected String getBundleKey() {
        return BUNDLE_KEY;
    }
}
