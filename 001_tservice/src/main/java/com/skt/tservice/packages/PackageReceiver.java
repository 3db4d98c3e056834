/*
 * Handles package broadcasts about other apps, since events for this app itself are ignored. It
 * re-enables a disabled app after an update, shows toasts for enable, disable and delete actions
 * the app started, keeps app tracking info in step, refreshes the stored app list and notifies
 * registered screens. PackageManager adds package names to the static toast lists before
 * requesting a change; onReceive looks for the name when the broadcast arrives and removes it once
 * the toast is shown. Lists and listeners are static, so every instance of this class sees the
 * same data, and each listener slot holds one listener that the next set call replaces.
 */
package com.skt.tservice.packages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import com.skt.tservice.applist.AppListManager;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.appmanager.AppTrackingUtil;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.util.AssetUtil;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;
import com.skt.tservice.util.TserviceUtilityInterface;

import java.util.ArrayList;

/**
 * 전역변수로 Enable 된 패키지명 수신
 */
public class PackageReceiver extends BroadcastReceiver
{
	public static final String LOG_TAG = PackageReceiver.class.getName();
	
	/**
	 * Names awaiting a toast after an enable or disable request; one entry is added per request
	 * and one is removed per matching broadcast.
	 */
	public static ArrayList<String> sShowToastEnablePackageList = new ArrayList<String>();
	public static ArrayList<String> sShowToastDeletePackageList = new ArrayList<String>();
	private static PackageReceiver mInstance = null;
	
	private static onPackageListener mOnPackageListener = null;
	
	private static onPackageListenerForAppListDetail mOnAppListDetail = null;
	private static onPackageListenerForSpecialPack mOnSpecialPack = null;
	private static onPackageListenerForAppSetting mAppSetting = null;
	private static onPackageAppManagerListener mAppManager = null;
	
	//appManager 에서 상태 변경 이벤트를 전달받을 패키지 목록
	public static ArrayList<String> mAppManagerPackageList = new ArrayList<String>();

	/**
	 * Lazily creates one object on the first call; later calls return that same object.
	 */
	public static PackageReceiver getInstance()
	{
		if(mInstance == null)
			mInstance = new PackageReceiver();
		
		return mInstance;
	}
	
	/**
	 *  PackageReceiver Class에 enable 된 패키지명을 추가시킨다.
	 *  시스팀에서 enable 되었는지 여부를 수신 받기 위하여 필요한 함수
	 * @param packageName
	 */
	public boolean addShowToastEnablePackage(final String packageName)
	{
		if(sShowToastEnablePackageList == null)
			return false;
		return sShowToastEnablePackageList.add(packageName);
	}
	
	/**
	 * PackageReceiver class ArrayList에 enable된 패키지명을 제거시킨다.
	 * 시스팀에서 enable이 되었는지 여부를 수신 받고 다음 enable or disable을 위하여 필요한 함수
	 * @param packageName
	 */
	public boolean removeShowToastEnablePackage(final String packageName)
	{
		// Returns false when the list is empty; ArrayList.remove drops only the first matching
		// entry, so a name added twice needs two broadcasts to clear.
		if(sShowToastEnablePackageList != null && sShowToastEnablePackageList.size() > 0)
			return sShowToastEnablePackageList.remove(packageName);
		
		return false;
	}
	
	public ArrayList<String> getEnablePackageList()
	{
		return sShowToastEnablePackageList;
	}
	
	
	public boolean addShowToastDeletePackage(final String packageName)
	{
		if(sShowToastDeletePackageList == null)
			return false;
		return sShowToastDeletePackageList.add(packageName);
	}
	
	public boolean removeShowToastDeletePackage(final String packageName)
	{
		if(sShowToastDeletePackageList != null && sShowToastDeletePackageList.size() > 0)
			return sShowToastDeletePackageList.remove(packageName);
		
		return false;
	}
	
	public ArrayList<String> getDeletePackageList()
	{
		return sShowToastDeletePackageList;
	}
	
	/**
	 * package Listener 등록
	 * @param listener
	 */
	public void setPackageListener(onPackageListener listener)
	{
		mOnPackageListener = listener;
	}
	
	
	/**
	 * 상세리스트 listener
	 * @param listener
	 */
	public void setPackageListenerForDetail(onPackageListenerForAppListDetail listener)
	{
		mOnAppListDetail = listener;
	}
	/**
	 * 스페셜팩 listener
	 * @param listener
	 */
	public void setPackageListenerForSpecialPack(onPackageListenerForSpecialPack listener)
	{
		mOnSpecialPack = listener;
	}
	
	/**
	 * appSetting activity 에서 설치관리페이지 처리
	 * @param listener
	 */
	public void setPackagedListenerForAppSetting(onPackageListenerForAppSetting listener)
	{
		mAppSetting = listener;
	}
	
	/**
	 * appManager listener 등록
	 * @param listener
	 */
	public void setPackagedAppManagerListener(onPackageAppManagerListener listener)
	{
		mAppManager = listener;
	}
	
	public void onReceive(Context context, Intent intent)
	{
		// For package broadcasts the data URI has the form package:name, so the scheme-specific
		// part is the package name.
		String processName = intent.getData().getSchemeSpecificPart();
		
		if(processName.equals(context.getPackageName()))
		{
			//자기 자신의 패키지 이벤트는 무시한다.
			return;
		}
		
		String action = intent.getAction();
		// Looked up after the event, so pi is null once the package is gone; appData is the stored
		// app list record for the name, if there is one.
		PackageInfo pi = PackageManager.getInstalledPackaged(context, processName);
		
		AppListData appData = TServiceAPIFactory.getAppListAPI().getAppListForPackageName(context, processName);
		
		LogUtils.d(LOG_TAG, "=================================================");
		LogUtils.d(LOG_TAG, "call onReceive");
		LogUtils.d(LOG_TAG, "action : " + action);
		LogUtils.d(LOG_TAG, "packageName : " + processName);
		if(pi != null )
		{
			LogUtils.d(LOG_TAG, "app version code : " + pi.versionCode);
			LogUtils.d(LOG_TAG, "enabled  : " + pi.applicationInfo.enabled);
			
		}
		if(appData != null)
			LogUtils.d(LOG_TAG, "data.getServerAppVersion()  : " + appData.getServerAppVersion());
		
		LogUtils.d(LOG_TAG, "=================================================");
		
		//업데이트 후 사용안함 상태인 패키지는 다시 사용 처리 해준다.
		if(action.equals(Intent.ACTION_PACKAGE_REPLACED) && (pi != null) && !pi.applicationInfo.enabled && (appData != null) &&
		   (pi.versionCode >= Integer.valueOf(appData.getServerAppVersion())) && DeviceUtil.isDeviceAvailableTserviceUtility(context))
		{
			// Reached only for an update that left the app disabled, when the installed
			// versionCode is at least the stored server version and the utility is available. For
			// example, versionCode 12 against server version "10" passes. Taking this branch skips
			// every step in the else branch for this broadcast.
			LogUtils.d(LOG_TAG, "app relaced ");
			TserviceUtilityInterface.getInstance(context).sendAppEnable(processName, true);
			
		}
		else
		{
			// Toasts only for names queued by enabledPackage or disabledPackage; the text follows
			// the app's current enabled state, and the name then leaves the queue.
			if(action.equals(Intent.ACTION_PACKAGE_CHANGED) && getEnablePackageList().contains(processName) && !pi.applicationInfo.enabled)
			{
				Toast.makeText(context, "선택한 항목이 사용중지 되었습니다.", Toast.LENGTH_LONG).show();
				removeShowToastEnablePackage(processName);
			}
			else if (action.equals(Intent.ACTION_PACKAGE_CHANGED) && getEnablePackageList().contains(processName) && pi.applicationInfo.enabled)
			{
				Toast.makeText(context, "선택한 항목의 사용중지가 해제 되었습니다.", Toast.LENGTH_LONG).show();
				removeShowToastEnablePackage(processName);
			}
			

			// The delete toast shows only for names queued by deletePackage.
			if(action.equals(Intent.ACTION_PACKAGE_REMOVED) && getDeletePackageList().contains(processName))
			{
				Toast.makeText(context, "선택한 항목이 삭제 되었습니다.", Toast.LENGTH_LONG).show();
				removeShowToastDeletePackage(processName);
			}
			

			// When the utility package itself is installed, the app list update is sent to it.
			if(action.equals(Intent.ACTION_PACKAGE_ADDED) && AssetUtil.getTserviceUtilPackageName(context).equals(processName))
			{
				LogUtils.d(LOG_TAG, "UTIL package called ");
				TserviceUtilityInterface tserviceAPI = new TserviceUtilityInterface();
				tserviceAPI.sendListUpdate(context, null, false);
			}
			// Tracking info is added on install, backed up on removal and restored on replacement,
			// each keyed by the package name.
			if(action.equals(Intent.ACTION_PACKAGE_ADDED))
			{
				AppTrackingUtil.addAppTrackInfo(context, processName);
			}

			if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
			{
				AppTrackingUtil.backupAppTrackInfo(context, processName);
			}

			if(action.equals(Intent.ACTION_PACKAGE_REPLACED))
			{
				AppTrackingUtil.restoreAppTrackInfo(context, processName);
			}
			
			// After each broadcast handled here, the stored app list is reloaded and passed to
			// AppListManager.updateInstalledAppList before any listener is notified.
			ArrayList<AppListData> dbList = TServiceAPIFactory.getAppListAPI().getAppListAll(context);
			AppListManager amager = new AppListManager(context);
			amager.updateInstalledAppList(dbList);
			
			// The app setting listener receives both the deleted and the added callback for every
			// action reaching here; neither call says which action occurred.
			if(mAppSetting != null)
			{
				mAppSetting.onPakcageDeleted(processName);
			}
			
			if(mAppSetting != null)
			{
				mAppSetting.onPackageAdded(processName);
			}
			
			if(mOnPackageListener != null)
			{
				LogUtils.d("", "mOnPackageListener call");
				mOnPackageListener.onPackageChanged(processName);
			}
			
			if(mOnAppListDetail != null)
			{
				LogUtils.d("", "mOnAppListDetail call");
				mOnAppListDetail.onPackageChanged();
			}
			
			if(mOnSpecialPack != null)
			{
				LogUtils.d("", "mOnSpecialPack call");
				mOnSpecialPack.onPackageChanged();
			}
			
			if(mAppManager != null)
			{
				LogUtils.d("", "mAppManager call" + action);
	
				// The app manager listener hears removals and installs for any package, but change
				// events only for names in mAppManagerPackageList.
				if(action.equals(Intent.ACTION_PACKAGE_REMOVED))
				{
					mAppManager.onPakcageDeleted(processName);
					
				}
				else if(action.equals(Intent.ACTION_PACKAGE_CHANGED))
				{
					for(String packageName : mAppManagerPackageList)
					{
						if(packageName.equals(processName))
						{
							// Returning right after the removal stops the for-each loop before it
							// touches the changed list; nothing else follows in this method, and
							// only the first matching entry is removed.
							mAppManager.onPackageChanged(processName);
							
							mAppManagerPackageList.remove(packageName);
							return;
						}
					}
				}
				else if(action.equals(Intent.ACTION_PACKAGE_ADDED))
				{
					mAppManager.onPackageAdded(processName);
			
				}
				

			}
		}
	}
	
	/**
	 * Each interface matches one static listener slot above; setting a slot to null stops its
	 * notifications.
	 */
	public static interface onPackageListener
	{
		public void onPackageChanged(String packageName);
	}
	
	public static interface onPackageListenerForAppListDetail
	{
		public void onPackageChanged();
	}
	
	
	
	public static interface onPackageListenerForSpecialPack
	{
		public void onPackageChanged();
	}
	
	public static interface onPackageListenerForAppSetting
	{
		public void onPackageAdded(String packageName);
		public void onPakcageDeleted(String packageName);
	}
	
	public static interface onPackageAppManagerListener
	{
		public void onPackageAdded(String packageName);
		public void onPackageChanged(String packageName);
		public void onPakcageDeleted(String packageName);
	}


}
