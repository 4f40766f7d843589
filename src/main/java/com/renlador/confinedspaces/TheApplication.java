/*
 * Keeps the session state that every screen reads through the static getInstance(). The user
 * profile, token and id are written to the private "user" preferences by their setters and read
 * back by restoreUser when the process starts. The industry and location lists, the registration
 * choices and the device position live only in memory for one run. The instance is stored in
 * onCreate, so getInstance() returns null before the Application starts, and callers such as
 * Utils.getStorageDir depend on it being set.
 */
package com.renlador.confinedspaces;

import android.app.Application;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renlador.confinedspaces.model.IndustryType;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.UserProfile;
import com.renlador.confinedspaces.network.model.BusinessType;
import com.renlador.confinedspaces.network.model.Token;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the signed-in user (kept across starts in SharedPreferences), the lists
 * loaded from the server, the registration choices and the last known position.
 */
public class TheApplication extends Application {

    private static final String TAG = TheApplication.class.getSimpleName();

    private static final String PREFERENCES = "user";
    private static final String KEY_PROFILE = "user_profile";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";

    /**
     * Set in onCreate; it is how the static helpers reach the app.
     */
    private static TheApplication instance;

    /**
     * Unknown JSON fields are skipped, so a stored profile holding fields that UserProfile lacks
     * still reads back instead of being dropped.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private UserProfile userProfile;
    private Token token;
    /**
     * 0 means no user id: it is the default when nothing was stored, and the value
     * clearUserProfile sets.
     */
    private int userID;

    /**
     * These start empty rather than null, are replaced whole by their setters and are never
     * written to preferences.
     */
    private List<IndustryType> industryTypes = new ArrayList<>();
    private List<LocationType> locationTypes = new ArrayList<>();

    private IndustryType industryType;
    private BusinessType businessType;

    /**
     * The device position as android.location.Location, not the model class of the same name.
     */
    private Location currentLocation;

    public static TheApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before any activity is created, so screens see the saved user from their first
        // call.
        restoreUser();
    }

    private SharedPreferences getPreferences() {
        return getSharedPreferences(PREFERENCES, MODE_PRIVATE);
    }

    /**
     * Reads the user saved by an earlier start, if any.
     */
    private void restoreUser() {
        SharedPreferences preferences = getPreferences();
        String tokenValue = preferences.getString(KEY_TOKEN, null);
        // The token is stored as its bare string and wrapped again here.
        token = tokenValue != null ? new Token(tokenValue) : null;
        userID = preferences.getInt(KEY_USER_ID, 0);
        String profile = preferences.getString(KEY_PROFILE, null);
        if (profile != null) {
            try {
                userProfile = mapper.readValue(profile, UserProfile.class);
            } catch (IOException e) {
                Log.w(TAG, "Stored profile unreadable", e);
                // Only the profile is dropped; the token and id, stored under their own keys, stay
                // restored.
                userProfile = null;
            }
        }
    }

    /**
     * Stores the signed-in user with its token and id. A profile without a token keeps the current
     * one.
     */
    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
        String profile = null;
        if (userProfile != null) {
            try {
                profile = mapper.writeValueAsString(userProfile);
            } catch (IOException e) {
                Log.w(TAG, "Profile not stored", e);
            }
        }
        // Writing null removes the key. Clearing the profile, or failing to serialize it,
        // therefore leaves no stale profile for the next start, though in the second case the
        // field above still holds the object.
        getPreferences().edit().putString(KEY_PROFILE, profile).apply();
        if (userProfile != null) {
            // Token and id go through their own setters, so each is also saved under its own key
            // and survives an unreadable profile.
            if (userProfile.getToken() != null) {
                setToken(userProfile.getToken());
            }
            if (userProfile.getId() != null) {
                setUserID(userProfile.getId());
            }
        }
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Signs the user out: forgets the profile, token, id and registration choices.
     */
    public void clearUserProfile() {
        userProfile = null;
        token = null;
        userID = 0;
        industryType = null;
        businessType = null;
        // clear() removes every key in this preferences file; apply() writes in the background,
        // while the fields above are already reset.
        getPreferences().edit().clear().apply();
    }

    /**
     * The stored token, or null when no one is signed in.
     */
    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
        // A null token removes the key, so the next start restores null.
        getPreferences().edit().putString(KEY_TOKEN, token != null ? token.getToken() : null).apply();
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
        getPreferences().edit().putInt(KEY_USER_ID, userID).apply();
    }

    /**
     * 1 for a guest, 0 otherwise or when no one is signed in.
     */
    public int getGuest() {
        return userProfile != null ? userProfile.getGuest() : 0;
    }

    public int getTutorialShowed() {
        return userProfile != null ? userProfile.getTutorialShowed() : 0;
    }

    public List<IndustryType> getIndustryTypes() {
        return industryTypes;
    }

    public void setIndustryTypes(List<IndustryType> industryTypes) {
        this.industryTypes = industryTypes;
    }

    public List<LocationType> getLocationTypes() {
        return locationTypes;
    }

    public void setLocationTypes(List<LocationType> locationTypes) {
        this.locationTypes = locationTypes;
    }

    /**
     * The industry type chosen at registration or in the profile.
     */
    public void setIndustryType(IndustryType industryType) {
        this.industryType = industryType;
    }

    /**
     * The business type chosen at registration or in the profile.
     */
    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    /**
     * The user's business type: the one of the stored profile, else the one chosen in this run.
     * The library's resources are asked for by its id.
     */
    public BusinessType getBusinessType() {
        // A profile with a business type always wins, so setBusinessType has no visible effect
        // once the signed-in profile carries one.
        if (userProfile != null && userProfile.getBusinessType() != null) {
            return userProfile.getBusinessType();
        }
        return businessType;
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public void setCurrentLocation(Location currentLocation) {
        this.currentLocation = currentLocation;
    }
}
