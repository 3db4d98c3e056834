/*
 * Requests a single location fix from the network provider and forwards the listener events to one
 * caller-supplied GPSListener held in static state. getCurrentLocation must run first, because it
 * sets the sGpsListener and sLM fields that the shared mListener uses. A second call replaces the
 * previous listener.
 */
package com.skt.tservice.util;

import android.content.Context;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * 좌표 정보.
 *
 */
public class GPSUtil {
	public static LocationManager sLM;
	public static GPSListener sGpsListener = null;

	public interface GPSListener {
		public void onStatusChanged(String provider, int status, Bundle extras);
		public void onProviderEnabled(String provider);
		public void onProviderDisabled(String provider);
		public void onNotAvailableProvider();
		public void onLocationChanged(Location location);
	}

	static GpsStatus mGpsStatus;
	static Iterable<GpsSatellite> itGpsStatellites;	

	public static final void getCurrentLocation(
			Context context, GPSListener gpslistener) {
		sGpsListener = gpslistener;
		sLM = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// A minimum interval of 1 ms and a minimum distance of 1 m ask for updates as often as the
		// provider can give them.
		sLM.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1, 1, mListener);

	}

	static LocationListener mListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			sGpsListener.onLocationChanged(location);

			// Removing updates after the first fix makes this a one-shot request.
			sLM.removeUpdates(mListener);
		}
		public void onProviderDisabled(String provider) {
			sGpsListener.onProviderDisabled(provider);

		}
		public void onProviderEnabled(String provider) {
			sGpsListener.onProviderEnabled(provider);
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
			sGpsListener.onStatusChanged(provider, status, extras);
		}
	};
}
