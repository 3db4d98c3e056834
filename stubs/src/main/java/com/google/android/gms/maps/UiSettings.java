// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.maps;

/**
 * Which of the map's own controls are shown. The stand-in draws none, it only keeps the settings.
 */
public final class UiSettings {
	private boolean mMyLocationButtonEnabled = true;
	private boolean mZoomControlsEnabled = true;

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButtonEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
	}
}
