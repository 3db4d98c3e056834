package com.skt.tservice.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * 로밍 모드 Util
 *
 */
public class RoamingUtil {

	/**
	 * Opens the phone's roaming settings, where the user switches to roaming mode.
	 */
	public static void runRoamingApp(Context context) {
		Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
