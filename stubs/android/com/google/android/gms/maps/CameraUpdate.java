// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps;

/**
 * A camera move, made by CameraUpdateFactory. The stand-in's map has no camera to move.
 */
public final class CameraUpdate {
}
