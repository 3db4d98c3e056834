// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	/**
	 * The stand-in is always there, so the map can always be used.
	 */
	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
