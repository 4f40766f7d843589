package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class represents REST response for making objects from JSON.
 *
 * @param <T> associated with model - type of the created object
 */
public class JSONRestResponse<T> {
    @JsonProperty("status") private String code;
    private Error error;
    private Fail fail;
    /**
     * error message
     */
    @JsonProperty("message") private String message;
    /**
     * parsed object
     */
    @JsonProperty("data") private T[] data;

    /**
     * Only the first element is returned. Returns null when data is null or empty.
     */
    public T getData() {
        if (data != null && data.length > 0) {
            return data[0];
        }
        return null;
    }

    /**
     * Built anew on every call from status and message, not from the error field.
     */
    public Error getError() {
        return new Error(getCode(), getMessage());
    }

    public Fail getFail() {
        return fail;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setFail(Fail fail) {
        this.fail = fail;
    }

    public void setData(T... data) {
        this.data = data;
    }

}
