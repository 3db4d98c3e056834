// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map. Nothing is drawn: it keeps what the app puts on it (markers, camera position, the open
 * info window) so that it can be read back, and clickMarker/clickInfoWindow stand for the user's
 * taps on it.
 */
public final class GoogleMap {

	/** Builds the view of a marker's info window. */
	public interface InfoWindowAdapter {
		/** The whole window, or null to fall back to getInfoContents. */
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMarkerClickListener {
		/** Returns true when the click is handled; false opens the marker's info window. */
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	public interface CancelableCallback {
		void onFinish();
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private final UiSettings mUiSettings = new UiSettings();
	private LatLng mTarget = new LatLng(0, 0);
	private float mZoom = 0;
	private boolean mMyLocationEnabled = false;
	private InfoWindowAdapter mInfoWindowAdapter = null;
	private OnMarkerClickListener mOnMarkerClickListener = null;
	private OnInfoWindowClickListener mOnInfoWindowClickListener = null;
	private View mInfoWindow = null;

	GoogleMap() {
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options);
		mMarkers.add(marker);
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			mTarget = update.target;
		}
		mZoom = update.zoom;
	}

	/**
	 * The move is made at once; the callback, if any, is then told it has finished.
	 */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		moveCamera(update);
		if (callback != null) {
			callback.onFinish();
		}
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		mInfoWindowAdapter = adapter;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mOnMarkerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		mOnInfoWindowClickListener = listener;
	}

	/** The markers added so far, in the order they were added. */
	public List<Marker> getMarkers() {
		return Collections.unmodifiableList(mMarkers);
	}

	public CameraPosition getCameraPosition() {
		return new CameraPosition(mTarget, mZoom);
	}

	/** The view of the open info window, or null when none is open. */
	public View getShownInfoWindow() {
		return mInfoWindow;
	}

	/**
	 * Called by Marker.showInfoWindow: builds the window through the app's adapter.
	 */
	public void showInfoWindow(Marker marker) {
		View window = null;
		if (mInfoWindowAdapter != null) {
			window = mInfoWindowAdapter.getInfoWindow(marker);
			if (window == null) {
				window = mInfoWindowAdapter.getInfoContents(marker);
			}
		}
		mInfoWindow = window;
	}

	/** The user taps a marker. */
	public void clickMarker(Marker marker) {
		if (mOnMarkerClickListener == null || !mOnMarkerClickListener.onMarkerClick(marker)) {
			marker.showInfoWindow();
		}
	}

	/** The user taps the open info window of a marker. */
	public void clickInfoWindow(Marker marker) {
		if (mOnInfoWindowClickListener != null) {
			mOnInfoWindowClickListener.onInfoWindowClick(marker);
		}
	}
}
