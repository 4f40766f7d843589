// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: the point to centre on and the zoom level. Made by CameraUpdateFactory.
 */
public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
