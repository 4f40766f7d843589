// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls, plus getters a test reads.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker added to a GoogleMap. Showing its info window asks the map's InfoWindowAdapter for the
 * window, as the real map does.
 */
public final class Marker {

    private final GoogleMap map;
    private LatLng position;
    private final String title;
    private boolean draggable;
    private boolean infoWindowShown;

    /**
     * Made by GoogleMap.addMarker only.
     */
    public Marker(GoogleMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.getPosition();
        this.title = options.getTitle();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        // Other markers keep their window marked as shown here, while the real map shows one info
        // window at a time and closes the one before.
        infoWindowShown = true;
        map.renderInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
