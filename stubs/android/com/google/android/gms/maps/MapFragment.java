// Stand-in for the Google Play services maps API (not served by any registry): only the members
// this app calls.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A fragment that shows a plain view in place of the map and holds one GoogleMap for its life.
 */
public class MapFragment extends Fragment {

    private FrameLayout mapView;
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mapView == null) {
            mapView = new FrameLayout(inflater.getContext());
        } else if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        return mapView;
    }

    /**
     * The map, or null before the fragment's view exists.
     */
    public GoogleMap getMap() {
        // Never null here for want of Google Play services, unlike the real getMap, which also
        // gave null when they were not available.
        if (map == null && mapView != null) {
            map = new GoogleMap(mapView);
        }
        return map;
    }
}
