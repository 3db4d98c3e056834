package com.skt.tservice.packages;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PackageInstaller
{
	/**
	 * MIME type that makes ACTION_VIEW resolve to the system package installer.
	 */
	private final static String INSTALL_TYPE = "application/vnd.android.package-archive";
	
	/** apk 파일을 인스톨하는 액티비티를 호출한다.
	 * 
	 * @param context android context
	 * @param strPath install 하려는 file path
	 * @return 성공여부.
	 */
	public static boolean invokeInstaller(Context context, String strPath)
	{
		Uri targetFileUri = Uri.parse("file://" + strPath);

		return invokeInstaller(context, targetFileUri);
	}


	/** apk 파일을 인스톨하는 액티비티를 호출한다.
	 * 
	 * @param context android context
	 * @param targetFileUri install 하려는 file uri
	 * @return true : 성공, false : 실패. activity not found exception이 발생한 경우 false, 
	 */
	public static boolean invokeInstaller(Context context, Uri targetFileUri)
	{
		boolean isSuccess = true;
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK lets this be started from a non-Activity context such as a service or receiver.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);
		// Data and type are set together because setting either one alone clears the other.
		intent.setDataAndType(targetFileUri, INSTALL_TYPE);
		
		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		
		return isSuccess;
	}

	
	
	/** Application의 설치가 가능한지 여부를 확인한다.(unknowns sources)
	 *  
	 * @param context android context
	 * @return 설치가능 여부 (true : possible, false : unknowns sources checked not possible) 
	 */
	public static boolean possibleToInstallUnknownSource(Context context)
	{
		boolean isSuccess = false;
		
		int unknown_source = 0;
		
		try
		{
			unknown_source = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.INSTALL_NON_MARKET_APPS);
			
			// Any nonzero value counts as allowed. If the setting is missing, the result stays
			// false.
			if( unknown_source != 0)
				isSuccess = true;
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}
		
		return isSuccess;
	}
	
	
	/** 설정 페이지를 호출한다.
	 * 
	 * @param context android context
	 * @return 성공 여부
	 */
	public static boolean invokeUnknownSourceSettingPage(Context context)
	{
		boolean isSuccess = true;
		
		// Opens the general application settings screen. Returns false only when no activity
		// handles the action.
		Intent intent = new Intent("android.settings.APPLICATION_SETTINGS");
		
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		try
		{
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException e)
		{
			e.printStackTrace();
			isSuccess = false;
		}
		
		return isSuccess;
	}
}
