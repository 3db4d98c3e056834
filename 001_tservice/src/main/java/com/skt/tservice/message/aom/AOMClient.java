/*
 * Sends request intents to the push agent's services: registration, an availability check, a
 * service status check and a status check for this app's push. Every method does nothing for a
 * null context, looks up the services that answer the action, and sends the intent explicitly to
 * the first match's package; with no match the request is dropped, with a log line only in
 * register and isAvailable. AOMBroadcastReceiver calls register when the agent reports it is
 * available or asks to re-register.
 */
package com.skt.tservice.message.aom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.skt.tservice.common.CommonSetting;
import com.skt.tservice.util.LogUtils;

import java.util.List;

public class AOMClient {
	/**
	 * Skipped entirely when CommonSetting.IS_TEST is true; setFlags replaces any flags on the
	 * intent with the one from AOMConst.
	 */
	public static void register(Context context) {
		if (context != null && CommonSetting.IS_TEST != true) {
			Intent dummyIntent = new Intent("com.skt.aom.intent.send.REGISTER");
			dummyIntent.putExtra("appId", AOMConst.TSERVICE_APPID);
			dummyIntent.putExtra("package", context.getPackageName());
			dummyIntent.putExtra("needSAEvent", true);
			dummyIntent.setFlags(AOMConst.FLAG_INCLUDE_STOPPED_PACKAGES);
			List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(dummyIntent, 0);

			// Only the first matching service is used when several answer the action.
			if (resolveInfos.size() > 0) {
				// Start the AOMC Service
				context.startService(dummyIntent.setPackage(resolveInfos.get(0).serviceInfo.packageName));
			} else {
				LogUtils.d("AOMBroadcastReceiver", "No Start Service!!");
			}
		}
	}

	/**
	 * Sends only the package name, without appId or flags, and unlike register runs in test mode
	 * too.
	 */
	public static void isAvailable(Context context) {
		if (context != null) {
			LogUtils.d("AOMBroadcastReceiver", "isAvailable call");
			Intent dummyIntent = new Intent("com.skt.aom.intent.send.CHECK_SERVICE_AVAILABILITY");
			dummyIntent.putExtra("package", context.getPackageName());

			List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(dummyIntent, 0);

			if (resolveInfos.size() > 0) {
				// Start the AOMC Service
				context.startService(dummyIntent.setPackage(resolveInfos.get(0).serviceInfo.packageName));
			} else {
				LogUtils.d("AOMBroadcastReceiver", "No Start Service!!");
			}
		}
	}

	public static void checkService(Context context) {
		if (context != null) {
			LogUtils.d("AOMBroadcastReceiver", "checkService call");
			Intent dummyIntent = new Intent("com.skt.aom.intent.send.CHECK_STATUS_OF_SERVICE");
			dummyIntent.putExtra("package", context.getPackageName());
			List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(dummyIntent, 0);

			if (resolveInfos.size() > 0) {
				context.startService(dummyIntent.setPackage(resolveInfos.get(0).serviceInfo.packageName));
			}
		}
	}

	/**
	 * Carries the same appId, package and needSAEvent extras as register, but sets no flags and
	 * ignores CommonSetting.IS_TEST.
	 */
	public static void checkServiceMyPush(Context context) {
		if (context != null) {
			LogUtils.d("AOMBroadcastReceiver", "checkServiceMyPush call");
			Intent dummyIntent = new Intent("com.skt.aom.intent.send.CHECK_STATUS_OF_MY_PUSH");
			dummyIntent.putExtra("appId", AOMConst.TSERVICE_APPID);
			dummyIntent.putExtra("package", context.getPackageName());
			dummyIntent.putExtra("needSAEvent", true);
			List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(dummyIntent, 0);

			if (resolveInfos.size() > 0) {
				context.startService(dummyIntent.setPackage(resolveInfos.get(0).serviceInfo.packageName));
			}
		}
	}

}
