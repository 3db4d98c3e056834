// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

/**
 * A camera move: a new target (null keeps the current one) and a new zoom level.
 */
public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
