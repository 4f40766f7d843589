// Stand-in for the Google Play services maps API (not served by any registry): the members this
// app calls, plus the few a test uses to act as the user (clickMap, clickInfoWindow, dragMarker),
// as the device (changeMyLocation) and getMarkers.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the markers, the map type and the listeners a test acts through. Nothing is drawn but the
 * map type's colour on the MapFragment's view.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(android.location.Location location);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private int mapType = MAP_TYPE_NORMAL;

    private OnMapClickListener onMapClickListener;
    private OnInfoWindowClickListener onInfoWindowClickListener;
    private OnMarkerDragListener onMarkerDragListener;
    private boolean myLocationEnabled;
    private OnMyLocationChangeListener onMyLocationChangeListener;
    private InfoWindowAdapter infoWindowAdapter;
    private boolean renderingInfoWindow;

    GoogleMap(View view) {
        this.view = view;
        showMapType();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        markers.clear();
    }

    public void setMapType(int type) {
        mapType = type;
        showMapType();
    }

    public int getMapType() {
        return mapType;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void animateCamera(CameraUpdate update) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        onMarkerDragListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        onMyLocationChangeListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * Asks the adapter for the marker's window: getInfoWindow first, getInfoContents when that
     * gives null. A show asked for while the window is being made only marks it shown.
     */
    public void renderInfoWindow(Marker marker) {
        // Without an adapter nothing is made here, whereas the real map then draws its default
        // window with the marker's title and snippet.
        if (infoWindowAdapter != null && !renderingInfoWindow) {
            renderingInfoWindow = true;
            try {
                if (infoWindowAdapter.getInfoWindow(marker) == null) {
                    infoWindowAdapter.getInfoContents(marker);
                }
            } finally {
                renderingInfoWindow = false;
            }
        }
    }

    /* What a user does on the map, for a run without a real map. */

    /**
     * The markers on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<Marker>(markers));
    }

    /**
     * A tap on the map at this point.
     */
    public void clickMap(LatLng latLng) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A tap on the marker's info window: it is shown, then clicked.
     */
    public void clickInfoWindow(Marker marker) {
        marker.showInfoWindow();
        if (onInfoWindowClickListener != null) {
            onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }

    /**
     * A draggable marker dragged to a new point: drag start, the move, drag end. A marker that is
     * not draggable stays put.
     */
    public void dragMarker(Marker marker, LatLng to) {
        if (!marker.isDraggable()) {
            return;
        }
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(to);
        if (onMarkerDragListener != null) {
            onMarkerDragListener.onMarkerDrag(marker);
            onMarkerDragListener.onMarkerDragEnd(marker);
        }
    }

    /**
     * The device's position changed; reported only while my-location is enabled.
     */
    public void changeMyLocation(android.location.Location location) {
        if (myLocationEnabled && onMyLocationChangeListener != null) {
            onMyLocationChangeListener.onMyLocationChange(location);
        }
    }

    private void showMapType() {
        view.setBackgroundColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(46, 74, 52) : Color.rgb(232, 226, 208));
    }
}
