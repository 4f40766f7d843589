// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        // The point and zoom are dropped here, while the real factory's update carries both to the
        // camera.
        return new CameraUpdate();
    }
}
