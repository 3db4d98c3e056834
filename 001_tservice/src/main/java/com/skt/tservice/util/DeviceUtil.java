/*
 * Reads device facts for the rest of the app: OS version checks, phone number, IMEI, screen size,
 * model, app version, Wi-Fi state and roaming. When CommonSetting.IS_TEST is set, the phone
 * number, IMEI and model return fixed sample values instead of querying the system.
 * isDeviceAvailableTserviceUtility calls into AssetUtil to find the utility package whose
 * permission it checks.
 */
package com.skt.tservice.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

import com.skt.tservice.common.CommonSetting;

/**
 * Device 별 Util
 * 
 */
public class DeviceUtil {

	public static String getDeviceVersion() {

		return String.valueOf(Build.VERSION.RELEASE);
	}

	public static boolean isFroyoLate() {

		return (Build.VERSION.SDK_INT >= 8);
	}

	public static boolean isICSLate() {
		
		return (Build.VERSION.SDK_INT >= 14);
	}
	
	public static boolean isDeviceAvailableTserviceUtility(Context context) {
		
		boolean result = false;
		
		// Below API level 14 the result is false and no package lookup happens.
		if (Build.VERSION.SDK_INT >= 14) {
			
			String pckgNm = AssetUtil.getTserviceUtilPackageName(context);
			
			// Asks whether the utility package holds WRITE_SECURE_SETTINGS; only an explicit
			// PERMISSION_DENIED makes the result false.
			boolean availableAutoPeriod = 
					(context.getPackageManager().checkPermission(
							"android.permission.WRITE_SECURE_SETTINGS", pckgNm) != PackageManager.PERMISSION_DENIED) ? true
							: false;
			
			result = availableAutoPeriod;
		}
		
		return result;
	}

	public static String getMDN(Context context) {
		String result = "";

		if (CommonSetting.IS_TEST) {
			result = "01012345678";
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getLine1Number may return null, so it is turned into an empty string before the
			// replace.
			result = tm.getLine1Number();
			
			if(result == null) {
				result = "";
			}
			
			// For example, +821012345678 becomes 01012345678; replace acts on every occurrence in
			// the string, not only at the start.
			result = result.replace("+82", "0");
		}
		return result;
	}

	/**
	 * 단말기 IMEI를 구한다
	 * 
	 * @param context
	 * @return
	 */
	public static String getIMEI(Context context) {
		String IMEI = "";

		if (CommonSetting.IS_TEST) {
			IMEI = "355827055160557";
		} else {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			IMEI = tm.getDeviceId();
		}
		return IMEI;
	}

	/**
	 * 단말기 정보 가로, 세로 값받기
	 */
	public static int getDeviceMetric(Context context, boolean isWidth)
	{
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE); 
		Display display = wm.getDefaultDisplay();
		// Both sizes are read and logged; isWidth only chooses which one is returned.
		int width = display.getWidth();
		int height = display.getHeight();
		
		
		LogUtils.d("","width  =  " + width + "   height = " + height);
		
		if (isWidth) return width;
		return height;
	}
	
	public static String getDeviceModel() {

		String result = "";

		if (CommonSetting.IS_TEST) {
			result = "IM-A850S";
		} else {
			result = String.valueOf(Build.MODEL);
		}

		return result;
	}
	
	public static String getApplicationVersion(Context context) {
		
		String version = "";
		
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// On a lookup failure the empty string is returned.
			version = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return 	version;
	}
	
	/**
	 * Wi-fi Enable
	 * @param context
	 * @return
	 */
	public static boolean isWifiConnection(Context context) {
		WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE); 
		// Reports whether the Wi-Fi radio is switched on, not whether a network is actually
		// connected.
		if( wifi.isWifiEnabled()){
			//Wifi enabled... 
			return true; 
		} 
		return false;
	}
	
	/**
	 * Roaming check: any network country value other than 450 counts as roaming
	 * @param context
	 * @return
	 */
	public static boolean isRoamingMode(Context context) {
		
		boolean isRoamMode = false;
		
		TelephonyManager telmgr = (TelephonyManager)
				context.getSystemService(Context.TELEPHONY_SERVICE);
		
		String gustSeviceCode = telmgr.getNetworkOperator();
		
		if (gustSeviceCode != null) {
			try {
				// Parses the first three characters of the operator string; an empty or
				// non-numeric value throws, is swallowed, and leaves the result false.
				int roamingValue = Integer.parseInt(gustSeviceCode.substring(0, 3));
				LogUtils.d("Tservice", "Roaming Mode Value: " + roamingValue);
				if (roamingValue != 450) {
					isRoamMode = true;
				}
			} catch (Exception e) {}
		}
		
		return isRoamMode;
	}
	
	public static boolean isFTypeSupportedDevice() {
		
		boolean result = false;
		
		String deviceName = getDeviceModel();
		
		if(deviceName.equals("SHW-M100S") || 
				deviceName.equals("SHW-M110S") || 
					deviceName.equals("IM-A690S") || 
						deviceName.equals("LG-SU660") || 
							deviceName.equals("SHW-M190S") || 
								deviceName.equals("IM-A730S") || 
									deviceName.equals("LG-F120S") ||
										deviceName.equals("LG-SU760") ||
											deviceName.equals("IM-A760S") ||
												deviceName.equals("LG-SU880") ||
													deviceName.equals("LG-SU540") ||
														deviceName.equals("LG-SU870") ||
															deviceName.equals("SHW-M250S") ||
																deviceName.equals("SHW-M340S") ||
																	deviceName.equals("SHV-E270S") ||
																		deviceName.equals("SHV-E400S")) {		
			result = true;
		}
		
		// every device is treated as supported, whatever the model check gives
		return true;
	}
}
