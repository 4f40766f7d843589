/*
 * Supplies a custom info window for map markers, filling one shared inflated view with the
 * marker's location type name and a thumbnail. Each marker is looked up in the Location map passed
 * in; a marker without an entry gets the app icon and keeps whatever title was last set. The
 * thumbnail loads asynchronously, and on completion the window is hidden and shown again so the
 * map asks for the view once more and draws it with the image.
 */
package com.renlador.confinedspaces.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.WSImage;

import java.util.HashMap;

public class MapInfoAdapter implements GoogleMap.InfoWindowAdapter {

    /**
     * Only the reference is stored, so entries the caller adds to this map later are still found
     * here.
     */
    private HashMap<Marker, Location> markerMap;
    /**
     * Inflated once without a parent and reused for every marker, so displayView must reset each
     * field it sets.
     */
    private View infoWindow;

    public MapInfoAdapter(Context context, HashMap<Marker, Location> markerMap) {
        super();
        this.markerMap = markerMap;
        infoWindow = LayoutInflater.from(context).inflate(R.layout.custom_info_contents, null);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        displayView(marker);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Re-showing the info window forces the map to redraw it with the loaded image
        if (null != marker && marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
            marker.showInfoWindow();
        }
        return null;
    }

    public void displayView(final Marker marker) {
        if (marker != null) {
            final ImageView image = (ImageView) infoWindow.findViewById(R.id.imageView);
            // Reset to the app icon first so that a marker with no images, or one whose image is
            // still loading, does not show the previous marker's picture.
            image.setImageDrawable(infoWindow.getResources().getDrawable(R.drawable.ic_app));
            TextView title = (TextView) infoWindow.findViewById(R.id.confined_space);
            Location location = markerMap.get(marker);
            if (location != null) {
                if (title != null) {
                    title.setText(location.getLocationType().getName());
                }
                if ((location.getDefaultImage()!= null && location.getDefaultImage().size() > 0) || (location.getImages() != null && location.getImages().size() > 0)) {
                    WSImage wsImage;
                    if (location.getDefaultImage() != null && location.getDefaultImage().size() > 0) {
                        wsImage = location.getDefaultImage().get(0);
                    } else {
                        wsImage = location.getImages().get(0);
                    }
                    // Only onLoadingComplete acts; on failure or cancellation the app icon set
                    // above stays.
                    ImageLoader.getInstance().displayImage(wsImage.getThumbpath(), image, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            getInfoContents(marker);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
                }
            }
        }
    }
}
