/*
 * User credentials that Jackson maps to JSON. The email, password and confirmation keys cover
 * sign-in or registration data, and the industry and business type keys carry profile choices. The
 * business-type fields are conditional: they are written only when they differ from their
 * defaults. All other keys are always written, even when null or 0.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * User credentials
 */
public class Credentials {
    /**
     * NON_DEFAULT leaves out business_type when no BusinessType object has been set.
     */
    @JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("business_type") private BusinessType businessType;
    /**
     * NON_DEFAULT leaves out business_type_id while it is 0, which is its value until
     * setBusinessTypeId is called.
     */
    @JsonInclude(value = JsonInclude.Include.NON_DEFAULT)
    @JsonProperty("business_type_id") private int businessTypeId;
    /**
     * This key has no inclusion rule, so it is always sent, as 0 when no industry type was set.
     */
    @JsonProperty("industry_type_id") private int industryType;
    /**
     * The login value travels under the JSON key email.
     */
    @JsonProperty("email") private String login;
    @JsonProperty("password") private String password;
    @JsonProperty("password_confirmation") private String passwordConfirmation;

    public Credentials() {
    }

    /**
     * Sets only login and password. The confirmation stays null, and both type ids stay 0.
     */
    public Credentials(String userName, String password) {
        this.login = userName;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String userName) {
        this.login = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getIndustryType() {
        return industryType;
    }

    public void setIndustryType(int industryType) {
        this.industryType = industryType;
    }

    public int getBusinessTypeId() {
        return businessTypeId;
    }

    public void setBusinessTypeId(int businessTypeId) {
        this.businessTypeId = businessTypeId;
    }

    public String getPasswordConfirmation() {
        return passwordConfirmation;
    }

    public void setPasswordConfirmation(String passwordConfirmation) {
        this.passwordConfirmation = passwordConfirmation;
    }

    public BusinessType getBusinessType() {
        return businessType;
    }

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }
}
