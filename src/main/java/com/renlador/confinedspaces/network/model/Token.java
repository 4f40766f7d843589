/*
 * Holds one token string that Jackson reads and writes under the token key; being Serializable
 * lets it travel in a Bundle or an Intent.
 */
package com.renlador.confinedspaces.network.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Session token issued by the server, sent under the "token" key. Request bodies extend it so the
 * token travels with them.
 */
public class Token implements Serializable {

    @JsonProperty("token") private String token;

    public Token() {
    }

    public Token(String token) {
        this.token = token;
    }

    /**
     * Copies the token string of another Token.
     */
    public Token(Token token) {
        // A null argument throws NullPointerException, and a Token with no string copies null.
        this.token = token.getToken();
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
