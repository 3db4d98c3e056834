// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

/**
 * A marker on a map, made by GoogleMap.addMarker from the options it was given.
 */
public final class Marker {
	private final GoogleMap mMap;
	private final MarkerOptions mOptions;

	public Marker(GoogleMap map, MarkerOptions options) {
		mMap = map;
		mOptions = options;
	}

	public LatLng getPosition() {
		return mOptions.position;
	}

	public BitmapDescriptor getIcon() {
		return mOptions.icon;
	}

	/**
	 * Opens this marker's info window on its map (the window of any other marker closes).
	 */
	public void showInfoWindow() {
		mMap.showInfoWindow(this);
	}
}
