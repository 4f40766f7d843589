// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps;

/**
 * The map's control settings.
 */
public final class UiSettings {

    /**
     * The argument is ignored here; on the real map this shows or hides the zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
