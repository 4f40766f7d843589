/*
 * Shows a satellite map with a marker for each location returned by the server. onCreate loads
 * location types into the application. onCreateView reuses one static view across instances.
 * onResume sets up the map once and requests locations, and GetLocationsHandler replaces all
 * markers with the response. markerMap ties each Marker to its Location and serves the info
 * window, drag-end updates and taps that open the edit screen. Tapping empty map adds an unsaved
 * marker and then opens the add-detail screen with that point.
 */
package com.renlador.confinedspaces.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.renlador.confinedspaces.R;
import com.renlador.confinedspaces.TheApplication;
import com.renlador.confinedspaces.controller.transit.FragmentAction;
import com.renlador.confinedspaces.model.Location;
import com.renlador.confinedspaces.model.LocationType;
import com.renlador.confinedspaces.model.Locations;
import com.renlador.confinedspaces.network.RemoteManager;
import com.renlador.confinedspaces.view.activity.MainActivity;
import com.renlador.confinedspaces.view.adapter.MapInfoAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MainFragment extends AbstractFragment<MainActivity> {
	private static final String TAG = MainFragment.class.getSimpleName();
    /**
     * Static and shared by every instance. When inflation throws, the previous view is returned
     * again.
     */
    private static View view;
    
    /**
     * Reset on every initMap call, so the first location fix after each resume recentres the
     * camera.
     */
    private boolean isLocationChangedFirst;
    private GoogleMap map;
    /**
     * Shared with MapInfoAdapter. Entries are dropped only when a locations response arrives while
     * the fragment is visible.
     */
    private HashMap<Marker, Location> markerMap = new HashMap<Marker, Location>();
    private MapInfoAdapter adapter;
    
    @Override    
    public void onCreate(Bundle savedInstanceState) {    
        super.onCreate(savedInstanceState);    
        RemoteManager.getLocationType(new RemoteCallbackAdapter<List<LocationType>>() {
			@Override
			public void onStartTask() {}
			@Override
			public void onSuccess(List<LocationType> result) {
				TheApplication.getInstance().setLocationTypes(result);
			}
		});
    }
    
    @Override    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {    
        // A view can have only one parent, so the reused view is detached from its old container
        // before it is returned.
        if (view != null) {    
            ViewGroup parent = (ViewGroup) view.getParent();    
            if (parent != null) parent.removeView(view);    
        }    
        try {    
            view = inflater.inflate(R.layout.fragm_main, container, false);    
        } catch (InflateException e) {    
            /* map is already there, just return view as it is */
        	Log.d(TAG, e.getMessage());
        }    		
		
		initTypeMapSelector();
		return view;
    }   
	
	private void addMarkers(List<Location> locations) {
		// Does nothing until initMap has obtained the map.
		if (map != null) {
			for(Location location : locations) {
				Marker marker = map.addMarker(new MarkerOptions()    
				.position(new LatLng(location.getLatitude(), location.getLongitude()))    
				.title(location.getDetails())    
				.snippet(location.getDescription())); 
				marker.setDraggable(true);
				
				// Keyed by Marker, so every listener can find the Location behind a clicked or
				// dragged marker.
				markerMap.put(marker, location);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		initMap();
		
		RemoteManager.locations(new GetLocationsHandler());
	}

	@Override
	public void onPause() {
		super.onPause();
		map.clear();
	}
	
	public void initMap() {
		isLocationChangedFirst = true;
		// The map and its listeners are set up only once. Later resumes only reset the camera
		// flag.
		if(map == null) {
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map_container))
					.getMap();
			map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			map.getUiSettings().setZoomControlsEnabled(false);
			map.setMyLocationEnabled(true);
			
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				
				@Override
				public void onInfoWindowClick(Marker marker) {
					Location location = markerMap.get(marker);
					// Markers added by map taps have no id, so their info windows open nothing.
					if(location != null && location.getId() != null) {
						getTransitManager().switchBy(FragmentAction.MAP_TO_EDIT_CONFINED_SPACE, location.toBundle());
					} 
					
				}
			});
			
			map.setOnMarkerDragListener(new GoogleMap.OnMarkerDragListener() {
				
				@Override
				public void onMarkerDragStart(Marker marker) {
				}
				
				@Override
				public void onMarkerDrag(Marker marker) {
				}
				
				@Override
				public void onMarkerDragEnd(Marker marker) {
					Location location = markerMap.get(marker);
					if(location != null) {
						location.setLatitude(marker.getPosition().latitude);
						location.setLongitude(marker.getPosition().longitude);
						// The type is cleared before the new position is sent. The location and
						// its type are replaced only when the update succeeds.
						location.setLocationType(null);
						
						RemoteManager.update(new RemoteCallbackAdapter<Location>() {
							@Override
							public void onSuccess(Location result) {
								// the saved location, with its type, backs the marker's info window again
								markerMap.put(marker, result);
							}
						}, location, null, null);
					}
				}
			});
			
		    // Given the same markerMap instance, so info windows read entries added or replaced
		    // later.
		    adapter = new MapInfoAdapter(getActivity(), markerMap);
			map.setInfoWindowAdapter(adapter);
			
			map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
				@Override
				public void onMapClick(LatLng latLng) {
					final Location location = new Location();
					location.setLatitude(latLng.latitude);
					location.setLongitude(latLng.longitude);
					// The tapped point becomes a marker and a markerMap entry with no id, until
					// the next locations response clears it.
					addMarkers(Arrays.asList(location));
					// Switches after 500 ms. The null check skips the switch if no transit manager
					// is available by then.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(getTransitManager() != null) {
								getTransitManager().switchBy(
										FragmentAction.MAP_TO_ADD_DETAIL, location.toBundle());
							}
						}
					}, 500);
				}
			});
			
			map.setOnMyLocationChangeListener(new GoogleMap.OnMyLocationChangeListener() {
				@Override
				public void onMyLocationChange(android.location.Location location) {
					
					if(isLocationChangedFirst) {
						// Centres on the fix at zoom level 13. This happens only once per resume
						// because of the flag.
						CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
								new LatLng(location.getLatitude(), 
										   location.getLongitude()), 
										13);
						map.animateCamera(cameraUpdate);
						isLocationChangedFirst = false;
					}
					
					// Every fix is stored on the application instance, not only the first.
					TheApplication.getInstance().setCurrentLocation(location);
					
				}
			});
		}
	}
	
	public void initTypeMapSelector() {
		// The satellite and normal buttons change the map type. Taps are ignored until the map
		// exists.
		view.findViewById(R.id.rb_satellite).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (map != null) {
					map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
				}
			}
		});
		
		view.findViewById(R.id.rb_normal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (map != null) {
					map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
				}
			}
		});
	}

    private class GetLocationsHandler extends RemoteCallbackAdapter<Locations> {
		@Override
		public void onSuccess(Locations result) {
			// Responses that arrive while the fragment is not visible are discarded. Otherwise the
			// map and markerMap are cleared together before the new markers are added.
			if(isVisible()) {
				map.clear();
				markerMap.clear();
				addMarkers(result.getLocationList());
			}
		}
	}
}
