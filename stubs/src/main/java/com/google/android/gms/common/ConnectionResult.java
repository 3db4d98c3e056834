// Stand-in for Google Play Services maps (not the real library), written from the calls that the
// app (message/SearchAroundAgentActivity) makes.
package com.google.android.gms.common;

public final class ConnectionResult {
	/** Google Play services is present and usable. */
	public static final int SUCCESS = 0;
}
