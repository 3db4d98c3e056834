/*
 * Static helpers around the platform package manager: they list installed and recently run
 * packages, look up a package's info and icon, and start enable, disable, uninstall and install
 * actions. The enable, disable and uninstall helpers first record the package name in
 * PackageReceiver's static lists, so the later system broadcast for that package can be matched
 * and answered with a toast. installPackage relies on PackageInstaller and opens either the
 * installer or the settings page, depending on the unknown-sources setting. initTservice wipes the
 * local database and preferences and, when asked, reports completion to the server and relaunches
 * the app.
 */
package com.skt.tservice.packages;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.skt.tservice.database.TServiceDatabase;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolInitCompTservice;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 패키지 관련한 유틸 정보
 *
 */
public class PackageManager
{
	private static final String LOG_TAG = PackageManager.class.getSimpleName();
	
	/**
	 * Both flags are 0, so the OR in getInstalledPackageAll passes a flags value of 0 to
	 * getInstalledPackages.
	 */
	public static final int GET_UNINSTALLED_PACKAGES = 0;
	public static final int GET_DISABLED_COMPONENTS = 0;
	
	/**
	 * 설치된 패키지 목록을 반환한다.
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getInstalledPackageAll(Context context)
	{
		// Returns an empty list, never null, when context is null or the platform returns no
		// packages; null entries are skipped.
		ArrayList<String> installedList = new ArrayList<String>();
		if(context != null)
		{
			List<PackageInfo> appInfo = context.getPackageManager().getInstalledPackages(PackageManager.GET_DISABLED_COMPONENTS | PackageManager.GET_UNINSTALLED_PACKAGES);
			if(appInfo != null && appInfo.size() != 0)
			{
				for (int i=0; i<appInfo.size(); i++)
				{
					PackageInfo pi = appInfo.get(i);
					if(pi != null)
					{
						installedList.add(pi.packageName);
					}
				}
			}
		}
		return installedList;
	}

	

	/**
	 * 해당 아이디에 해당하는 패키지가 설치 되었는지 여부
	 * 
	 * @param context
	 * @param searchPackageName
	 * @return
	 */
	public static boolean isInstalledPackaged(Context context, String searchPackageName)
	{
		// Delegates to getInstalledPackaged, so any lookup failure counts as not installed.
		PackageInfo pi = getInstalledPackaged(context, searchPackageName);
		return  pi != null;
	}
	
	/**
	 * 패키지의 아이콘을 Bitmap 으로 반환한다.
	 * 패키지가 없으면 null
	 * 
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static Bitmap getAppIcon(Context context, String packageName)
	{
		Bitmap bitmap;
		try
		{
			// The cast succeeds only when the icon is a BitmapDrawable; other drawable types raise
			// ClassCastException and yield null, just as an unknown package does.
			BitmapDrawable drawable = (BitmapDrawable) context.getPackageManager().getApplicationIcon(packageName);
			bitmap = drawable.getBitmap();
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			bitmap = null;
		}
		catch (ClassCastException e)
		{
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}
	
	/**
	 * 설치된 packageName이 있는지 찾는다.
	 * 있으면 PackageInfo 없으면 null
	 * 
	 * @param context
	 * @param searchPackageName
	 * @return
	 */
	public static PackageInfo getInstalledPackaged(Context context, String searchPackageName)
	{
		PackageInfo pi = null;
		try
		{
			// Flags 0 fetch only basic info. NameNotFoundException means the package is absent and
			// is swallowed, other exceptions are logged, and both leave pi null.
			pi = context.getPackageManager().getPackageInfo(searchPackageName, 0);
		}
		catch (android.content.pm.PackageManager.NameNotFoundException e)
		{
			//설치된 패키지가 없는 경우 
		}
		
		catch (Exception e)
		{
			LogUtils.d(LOG_TAG, e.getMessage());
		}
		return pi;
	}
	
	/**
	 * 최신에 실행된 최대 값 30개를 가져온다.
	 * @param context
	 * @return
	 */
	public static ArrayList<String> getRecentPackaged(Context context)
	{
		ArrayList<String> recentList = new ArrayList<String>();
		
		if(context != null)
		{
			ActivityManager am = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);   
			
			//하드적으로 30개 호출 처리함
			List<ActivityManager.RecentTaskInfo> info = am.getRecentTasks(30 , ActivityManager.RECENT_WITH_EXCLUDED);
			
			if(info != null)
			{
				// Up to 30 tasks are requested, including those excluded from recents; each task
				// adds its base intent's package, so a package with several tasks appears several
				// times, in the order returned.
				for (int i=0; i<info.size(); i++)
				{
					ActivityManager.RecentTaskInfo recent = info.get(i);
					if(recent != null)
					{
						String processName = recent.baseIntent.getComponent().getPackageName();
						recentList.add(processName);
					}
				}
			}
		}
		return recentList;
	}

	/**
	 * 어플리케이션 사용 해제
	 * @param packageName
	 */
	public static void enabledPackage(Context context,String packageName)
	{
		try
		{
			LogUtils.d(LOG_TAG, "=================================================");
			LogUtils.d(LOG_TAG, "call enablePackage");
			LogUtils.d(LOG_TAG, "packageName : " + packageName);
			LogUtils.d(LOG_TAG, "=================================================");
			// Registering the name before the state change lets PackageReceiver recognise the
			// resulting ACTION_PACKAGE_CHANGED and show a toast; the final 0 passes no flags.
			PackageReceiver.getInstance().addShowToastEnablePackage(packageName);
			context.getPackageManager().setApplicationEnabledSetting(packageName, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 어플리케이션 사용 중지
	 * @param packageName
	 */
	public static void disabledPackage(Context context,String packageName)
	{
		
		try
		{
			LogUtils.d(LOG_TAG, "=================================================");
			LogUtils.d(LOG_TAG, "call disabledPackage");
			LogUtils.d(LOG_TAG, "packageName : " + packageName);
			LogUtils.d(LOG_TAG, "=================================================");
			// Uses the same enable list as enabledPackage, because the receiver picks the toast
			// text from the package's current enabled state rather than from the list.
			PackageReceiver.getInstance().addShowToastEnablePackage(packageName);
			context.getPackageManager().setApplicationEnabledSetting(packageName, android.content.pm.PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 어플리케이션 삭제
	 * @param packageName
	 */
	public static void deletePackage(Context context,String packageName, boolean isShowToast)
	{
		try
		{
			// The name is queued before the uninstall prompt opens, so it is already in place when
			// ACTION_PACKAGE_REMOVED arrives; if the user cancels, it stays in the list.
			if(isShowToast)
				PackageReceiver.getInstance().addShowToastDeletePackage(packageName);
			
			// ACTION_DELETE with a package: URI, for example package:com.example.app, opens the
			// system uninstall confirmation.
			Intent intent = new Intent(Intent.ACTION_DELETE);
			
			Uri packageUri = Uri.parse("package:" + packageName);
			intent.setData(packageUri);
			context.startActivity(intent);
		}
		catch(Exception e)
		{
			Log.e(LOG_TAG, e.getMessage());
		}
	}
	
	/**
	 * 어플리케이션 업데이트
	 * @param fileName 패키지 파일 이름 .apk
	 */
	public static void installPackage(Context context,String fileName)
	{
	    // The name is resolved inside the app's private files directory, so "a.apk" becomes
	    // filesDir/a.apk.
	    File file = context.getFileStreamPath(fileName);
		
		Uri targetFileUri = Uri.fromFile(file);
		
		// If unknown sources are allowed the installer is launched, otherwise the application
		// settings page is opened; a toast appears only when the chosen activity actually started.
		if(PackageInstaller.possibleToInstallUnknownSource(context))
		{
			//가능한 상태일 경우							 
			if( PackageInstaller.invokeInstaller(context, targetFileUri) )
			{
				Toast.makeText(context, "install " + fileName , Toast.LENGTH_SHORT).show();
			}
		}
    	else
    	{
    		//설정으로 가야하는 경우 가버린다.  
			if( PackageInstaller.invokeUnknownSourceSettingPage(context) )
			{
				Toast.makeText(context, "setting page " + fileName , Toast.LENGTH_SHORT).show();
			}
    	}
	}
	
	/**
	 * Tservice 초기화
	 * @param bInitStart true 이면 초기화 후 서버에 초기화 완료를 요청한다.
	 */
	public static void initTservice(Context context, boolean bInitStart)
	{
		try
		{
			// Local data is cleared first, tables and then preferences, and only afterwards is the
			// server told; any exception stops the remaining steps and is only printed.
			TServiceDatabase database = new TServiceDatabase(context);
			database.open();
			database.dropAllTable();
			database.close();
			
			TServicePreference.getInstance().resetPreference(context);
			if (bInitStart == true)
			{
				reqeustInitTservice(context);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	private static void reqeustInitTservice(final Context context)
	{
		ProtocolInitCompTservice SendProtocol = new ProtocolInitCompTservice();
		// Completion arrives asynchronously through this listener; every callback returns 0.
		SendProtocol.request(context, new ProtocolResponseListener()
		{
			//Request Success
			public int OnResultSuccess(int msgID, Channel channel)
			{
				// A calling activity is finished and the app's own launch intent is restarted with
				// CLEAR_TOP and NEW_TASK, carrying isFirst=true; NEW_TASK also allows the start
				// from a non-activity context.
				if(context instanceof Activity)
				{
					if (!((Activity) context).isFinishing())
					{
						((Activity) context).finish();
					}
				}
				Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("isFirst", true);
				context.startActivity(intent);
				return 0;
			}
			//Operation Failed
			public int OnResultFailed(int msgID, String ResultCode, String ResultMSG)
			{
				// Server-side failures and request failures both set the same failed-init flag in
				// preferences.
				TServicePreference.getInstance().saveInitNetworkFailed(context, true);
				return 0;
			}
			//Request Failed
			public int OnRequestFailed()
			{
				TServicePreference.getInstance().saveInitNetworkFailed(context, true);
				return 0;
			}
		});
	}

}
