/*
 * Wraps PackageManager.setApplicationEnabledSetting to enable or user-disable a package with flags
 * 0. Any exception, such as a SecurityException when this app lacks the needed permission, is
 * printed and swallowed, so callers see no failure.
 */
package com.skt.tservice.utility.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class PackageUtil {
	
	public static final int COMPONENT_ENABLED_STATE_DISABLED_USER = 3;
	
	public static void enablePackage(Context context, String packageName)
	{
		try {
			context.getPackageManager().setApplicationEnabledSetting(packageName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void disablePackage(Context context, String packageName)
	{
		try {
			context.getPackageManager().setApplicationEnabledSetting(packageName, COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	 
	
}
