/*
 * Wrapper that Jackson fills from a reply's user object; getUserProfile returns that profile, or
 * null if it is missing.
 */
package com.renlador.confinedspaces.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Reply of the user calls: the profile under "user".
 */
public class WSUser {

    @JsonProperty("user")
    private UserProfile userProfile;

    public UserProfile getUserProfile() {
        return userProfile;
    }
}
