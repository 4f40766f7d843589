// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps.model;

/**
 * Builder of a marker's position and title; GoogleMap.addMarker reads it. The snippet is not kept.
 */
public final class MarkerOptions {

    private LatLng position;
    private String title;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        // The argument is ignored here; the real builder keeps the snippet for the info window.
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
