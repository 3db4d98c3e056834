/*
 * Small app-wide helpers: launching the main screen, telling whether this app is installed as a
 * system app, broadcasting a launcher badge count, and returning fixed product IDs and storage
 * paths. Every method is static and independent; the utility product ID branches on the
 * manufacturer in the same way as AssetUtil.
 */
package com.skt.tservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;

import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.packages.PackageManager;

/**
 * Common function
 */
public class CommonUtils {

	/**
	 * Start Main Activity
	 * 
	 * @param context
	 */
	public static void startMainActivity(Context context) {
		Intent mainintent = new Intent(context, TServiceMainActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing main activity in the back stack and removes
		// the activities above it, instead of stacking a new copy.
		mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(mainintent);
	}

	/**
	 * 탑재모델인지 구분.
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isTserviceEmbeddedApp(Context context) {
		PackageInfo mCurPackagedInfo = PackageManager
				.getInstalledPackaged(context, context.getPackageName());
		return ApplicationUtils.checkForSystemApp(mCurPackagedInfo);
	}

	/**
	 * Badge Count Set
	 * 
	 * @param context
	 * @param count
	 */
	public static void setBadgeCount(Context context, int count) {

		// The broadcast carries this package and the main activity's class name so that a
		// listening launcher can place the count; the class name is a literal and must be kept in
		// step if the activity is renamed.
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name",
				"com.skt.tservice.TServiceMainActivity");

		context.sendBroadcast(intent);
	}
	
	public static String getTservicePID(Context context) {

		String tservicePID = "0000332101";

		return tservicePID;
	}

	public static String getInstallDir(Context context) {
		return context.getApplicationInfo().dataDir;
	}

	public static String getExternalStorageDir() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	
	public static String getTserviceUtilityPID() {
		
		// Returns null when the manufacturer matches none of the three strings.
		String utilityPID = null;
		String manufacturerName = Build.MANUFACTURER;
		
		if(manufacturerName.equalsIgnoreCase("lge")) {
			utilityPID = "0000399900";
		} else if (manufacturerName.equalsIgnoreCase("samsung")) {
			utilityPID = "0000399899";
		} else if (manufacturerName.equalsIgnoreCase("pantech")) {
			utilityPID = "0000399898";
		}
		
		return utilityPID;
	}


}
