/*
 * Immutable pair of a status code and a message that handlers pass to onServerError;
 * JsonIgnoreType makes Jackson skip any property of this type in a reply.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreType;

/**
 * An error reported by the server: the response status as the code, and its message. Built from
 * the reply, never read from JSON itself.
 */
@JsonIgnoreType
public class Error {

    private String code;
    private String message;

    public Error(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
