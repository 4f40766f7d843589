/*
 * Turns the throwable that stopped a request into a single message for the user, fixed at
 * construction. RetrofitError kinds map to set phrases, and anything else falls back to the
 * throwable's own text.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonIgnoreType;

import retrofit.RetrofitError;

/**
 * A request that failed on the way: no usable reply came back (no connection, an HTTP error, a
 * body that could not be read, or an exception while the request was handled). Never part of
 * JSON.
 */
@JsonIgnoreType
public class Fail {

    private String message;

    public Fail(Throwable cause) {
        this.message = describe(cause);
    }

    /**
     * Text for the user, e.g. "Server is not accessible" when no connection could be made.
     */
    public String getMessage() {
        return message;
    }

    private static String describe(Throwable cause) {
        if (cause instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) cause;
            switch (error.getKind()) {
                case NETWORK:
                    return "Server is not accessible";
                case HTTP:
                    // Example: a 404 reply is an HTTP kind and gives "Server error (HTTP 404)".
                    return "Server error (HTTP " + error.getResponse().getStatus() + ")";
                case CONVERSION:
                    return "Unreadable reply from the server";
                default:
                    break;
            }
        }
        // UNEXPECTED errors and non-Retrofit exceptions use their own message, or toString when
        // that message is null; a bare NullPointerException, for example, gives its class name.
        return cause.getMessage() != null ? cause.getMessage() : cause.toString();
    }
}
