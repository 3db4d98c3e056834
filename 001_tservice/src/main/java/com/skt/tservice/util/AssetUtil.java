/*
 * Picks a per-manufacturer utility APK or package name from Build.MANUFACTURER, and installs the
 * bundled APK from the app's assets. Install copies the named asset into private app storage and
 * then hands that copy to the system package installer through an ACTION_VIEW intent.
 * getTserviceUtilApkName supplies the asset name and returns null for unmatched manufacturers, and
 * Install then does nothing. getTserviceUtilPackageName calls getTserviceUtilVersionCode, so the
 * installed version decides whether the base package or the manufacturer-specific one is reported.
 */
package com.skt.tservice.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetUtil {	
	
	/**
	 * Installed package names looked up per manufacturer; TserviceUtility_PKG also serves as the
	 * fallback in both lookups below.
	 */
	private static final String TserviceUtility_PKG = "com.skt.tservice.utility";
	private static final String TserviceUtility_LGE_PKG = "com.skt.tservice.utility_lge";
	private static final String TserviceUtility_PT_PKG = "com.skt.tservice.utility_pt";

	
	private static final String TserviceUtility_LGE_APK = "TserviceUtility_LGE.apk";
	private static final String TserviceUtility_SEC_APK = "TserviceUtility_SEC.apk";
	private static final String TserviceUtility_PT_APK 	= "TserviceUtility_PT.apk";
	
	public static void Install(Context context, String utilityApkName) {
		
		String vnameid = utilityApkName;
		// Any failure, including a missing asset, is caught and only printed, so callers get no
		// signal that the installer was not started.
		try {
			
			if (vnameid != null) {
				
				LogUtils.d("AssetUtil", "Utilility APK Name : " + vnameid);
				
				InputStream is = context.getAssets().open(vnameid);
				try {
					// MODE_WORLD_READABLE lets other processes read the copy, which the installer
					// activity needs because it receives a plain file URI below.
					FileOutputStream fos = context.openFileOutput(vnameid, Context.MODE_WORLD_READABLE);
					try {
						// Copies in 1024-byte chunks until read returns -1; the nested finally
						// blocks close the output and then the input even if the copy throws.
						byte[] buffer = new byte[1024];
						int byteRead = -1;
						while ((byteRead = is.read(buffer)) != -1) {
							fos.write(buffer, 0, byteRead);
						}
					} finally {
						fos.close();
					}
				} finally {
					is.close();
				}
				File file = context.getFileStreamPath(vnameid);
				Uri mPackageURI = Uri.fromFile(file);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// NEW_TASK is required because the given context may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(mPackageURI, "application/vnd.android.package-archive");
				context.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Comparisons ignore case; any manufacturer not matching one of the three strings yields null.
	 */
	public static String getTserviceUtilApkName() {
		
		String utilityApkName = null;
		String manufacturerName = Build.MANUFACTURER;
	
		if(manufacturerName.equalsIgnoreCase("lge")) {
			utilityApkName = TserviceUtility_LGE_APK;
		} else if (manufacturerName.equalsIgnoreCase("samsung")) {
			utilityApkName = TserviceUtility_SEC_APK;
		} else if (manufacturerName.equalsIgnoreCase("pantech")) {
			utilityApkName = TserviceUtility_PT_APK;
		}
		
		return utilityApkName;
	}
	
	public static int getTserviceUtilVersionCode(Context context) {
		
		int versionCode = 0;
		String utilityPKG = null;
		
		try {
			
			String manufacturerName = Build.MANUFACTURER;
			
			if ( manufacturerName.equalsIgnoreCase("samsung") ) {	
				utilityPKG = AssetUtil.TserviceUtility_PKG;
			} else if ( manufacturerName.equalsIgnoreCase("lge") ) {	
				utilityPKG = AssetUtil.TserviceUtility_LGE_PKG;
			} else if ( manufacturerName.equalsIgnoreCase("pantech") ) {	
				utilityPKG = AssetUtil.TserviceUtility_PT_PKG;
			} 
		
			// A NameNotFoundException leaves versionCode at 0, which triggers the fallback in the
			// finally block.
			versionCode = context.getPackageManager().getPackageInfo(utilityPKG, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		} finally {
			
			// default
			if(versionCode == 0) {
				// Fallback: when the first lookup failed or reported version 0, the base package
				// is tried; if it is absent too, 0 is returned.
				try {
					versionCode = context.getPackageManager().getPackageInfo(AssetUtil.TserviceUtility_PKG, 0).versionCode;
				} catch (PackageManager.NameNotFoundException ex) {}
			}
		}
		
		LogUtils.d("AssetUtil", "getTserviceUtilVersionCode versionCode : " + versionCode);	
		
		return versionCode;
	}
	
	public static String getTserviceUtilPackageName(Context context) {
		
		String utilityPKG = null;
		String manufacturerName = Build.MANUFACTURER;
		
		int versionCode = AssetUtil.getTserviceUtilVersionCode(context);
		
		// Version 3 or lower, including 0 when nothing was found, maps to the base package. For
		// example, versionCode 5 on a matched manufacturer gives that manufacturer's package,
		// while an unmatched manufacturer gives null.
		if (versionCode <= 3 ) {
			utilityPKG = AssetUtil.TserviceUtility_PKG;
		} else {
			
			if ( manufacturerName.equalsIgnoreCase("samsung") ) {	
				utilityPKG = AssetUtil.TserviceUtility_PKG;
			} else if ( manufacturerName.equalsIgnoreCase("lge") ) {	
				utilityPKG = AssetUtil.TserviceUtility_LGE_PKG;
			} else if ( manufacturerName.equalsIgnoreCase("pantech") ) {	
				utilityPKG = AssetUtil.TserviceUtility_PT_PKG;
			} 
		}
		
		return utilityPKG;
	}
	
}
