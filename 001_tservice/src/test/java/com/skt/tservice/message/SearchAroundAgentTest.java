/*
 * Opens the nearby-store map through the open-API handler's searchAroundAgent shortcut and gives
 * the location manager a network fix. It checks that the stores from the stub backend are pinned
 * with a drawable for each store type, that the camera moves to the fix, and that a store's info
 * window shows its name and address and places a call. Without a fix, the my-position button
 * reports failure and no marker is placed. Setup grants both location permissions and sets the
 * joined line number.
 */
package com.skt.tservice.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.skt.tservice.R;
import com.skt.tservice.Starter;

/** The stores near the phone on a map, from a message page's link. */
@RunWith(RobolectricTestRunner.class)
public class SearchAroundAgentTest {
	Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(Starter.JOINED_LINE);
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
	}

	SearchAroundAgentActivity open() throws Exception {
		// This shortcut uses the tservice.intent.action.VIEW action, where the box deep link used
		// ACTION_VIEW.
		return (SearchAroundAgentActivity) Starter.follow(new Intent("tservice.intent.action.VIEW", Uri.parse("tservice://shortcut/detail?name=searchAroundAgent"))
				.setClassName(app, "com.skt.tservice.openapi.OpenApiHandlerActivity"));
	}

	static GoogleMap map(SearchAroundAgentActivity screen) {
		// The fragment in the map slot holds the map the screen draws markers on.
		return ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/** The phone's network location. */
	void locate(double lat, double lng) throws Exception {
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setTime(System.currentTimeMillis());
		shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
		// settle lets the screen handle the fix and place the stores before the map is read.
		Starter.settle();
	}

	@Test
	public void nearbyStoresArePinnedAndTheirInfoWindowCalls() throws Exception {
		SearchAroundAgentActivity screen = open();
		locate(37.5665, 126.9780);

		GoogleMap map = map(screen);
		assertEquals(3, map.getMarkers().size());
		// The three markers carry the branch, service and agency pins, in that order.
		assertEquals(R.drawable.map_pin_branch, map.getMarkers().get(0).getIcon().getResourceId());
		assertEquals(R.drawable.map_pin_as, map.getMarkers().get(1).getIcon().getResourceId());
		assertEquals(R.drawable.map_pin_agency, map.getMarkers().get(2).getIcon().getResourceId());
		// The camera is centered on the fix's latitude, within 1e-9.
		assertEquals(37.5665, map.getCameraPosition().target.latitude, 1e-9);

		Marker store = map.getMarkers().get(0);
		map.clickMarker(store);
		assertEquals("T월드 시청점", ((TextView) map.getShownInfoWindow().findViewById(R.id.tvAgentName)).getText().toString());
		assertEquals("서울 중구 세종대로 110", ((TextView) map.getShownInfoWindow().findViewById(R.id.tvAddress)).getText().toString());
		map.clickInfoWindow(store);
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// Tapping the info window dials the store's number directly with ACTION_CALL, not through
		// the dialer's DIAL screen.
		assertEquals("tel:0212345678", call.getDataString());
	}

	@Test
	public void myPositionBeforeAnyFixSaysItFailed() throws Exception {
		SearchAroundAgentActivity screen = open();
		// No fix has been simulated yet, so there is no position to move to.
		screen.findViewById(R.id.btMyPosition).performClick();

		assertEquals("내 위치 조회 실패", ShadowToast.getTextOfLatestToast());
		assertEquals(0, map(screen).getMarkers().size());
	}
}
