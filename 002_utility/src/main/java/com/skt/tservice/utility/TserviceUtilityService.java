/*
 * Bound service whose ITserviceUtilityService binder lets other apps enable or disable installed
 * packages. Each binder call first resolves the caller's package from its process ID.
 * isCheckPermitApi then fetches that package's row from the auth app list provider and decodes its
 * comma-separated permit list. The PackageUtil action runs only if that list holds the call's
 * permit code. onCreate switches file logging on or off once, based on the marker file that
 * LogUtils checks.
 */
package com.skt.tservice.utility;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;

import com.skt.tservice.utility.consts.Const;
import com.skt.tservice.utility.provider.TServiceAuthAppListAPI;
import com.skt.tservice.utility.provider.data.AuthAppInfo;
import com.skt.tservice.utility.util.DecryptSDK;
import com.skt.tservice.utility.util.LogUtils;
import com.skt.tservice.utility.util.PackageUtil;
import com.skt.tservice.utility.util.SQliteEncryt;

import java.util.Iterator;
import java.util.List;

public class TserviceUtilityService extends Service{
    
    
    public static final String LOG_TAG = TserviceUtilityService.class.getSimpleName();
    private static final String APITYPE_ENABLE_IMS = "3";

	/**
	 * Binder stub returned from every onBind; its methods run on binder threads, so getCallingPid
	 * gives the remote caller's process.
	 */
	ITserviceUtilityService.Stub mBinder = new ITserviceUtilityService.Stub(){

		@Override
		public int appEnable(String packageName) throws RemoteException {
			// The caller's package, not the packageName argument, decides whether the call is
			// allowed; an unresolved caller yields an empty name.
			String fromPackageName = getPackageNameByPID(getApplicationContext(), getCallingPid());
			LogUtils.d(LOG_TAG, "calling " + "appEnable, " + "Package name : " + fromPackageName);
			
			// check Permition
			if(isCheckPermitApi(fromPackageName, Const.APITYPE_APP_ENABLE))
				PackageUtil.enablePackage(getApplicationContext(), packageName);
			
			// The result is 0 whether the package was enabled or the call was refused.
			return 0;
		}

		@Override
		public int appDisable(String packageName) throws RemoteException {
			String fromPackageName = getPackageNameByPID(getApplicationContext(), getCallingPid());
			LogUtils.d(LOG_TAG, "calling " + "appDisable, " + "Package name : " + fromPackageName);
			
			// check Permition
			if(isCheckPermitApi(fromPackageName, Const.APITYPE_APP_DISABLE))
				PackageUtil.disablePackage(getApplicationContext(), packageName);
			
			return 0;
		}

		@Override
		public boolean enableIMS(String hostName) throws RemoteException {
			String fromPackageName = getPackageNameByPID(getApplicationContext(), getCallingPid());
			LogUtils.d(LOG_TAG, "calling " + "enableIMS, " + "Package name : " + fromPackageName);
			
			// check Permition ("3" is the permit T service grants the T phone dialer)
			boolean isPermit = isCheckPermitApi(fromPackageName, APITYPE_ENABLE_IMS);
			// Unlike appEnable and appDisable, this returns the permission result; a failure
			// inside enablePackage is swallowed there, so a permitted call still returns true.
			if(isPermit)
				PackageUtil.enablePackage(getApplicationContext(), hostName);
			
			return isPermit;
		}
		
	};
	
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

	@Override
	public void onCreate() {

		// onBind follows onCreate, so the logging switch is set before any binder call logs.
		LogUtils.startLogging();
		
		super.onCreate();
	}
    
	/**
	 * Matches pid against the running processes and looks up the process name as a package name. A
	 * process whose name carries a suffix is not a package name, so getPackageInfo throws, the
	 * exception is caught and no match is made. Returns "" when nothing matches.
	 */
	public String getPackageNameByPID(Context context, int pid){
	    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
	    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
	    Iterator<ActivityManager.RunningAppProcessInfo> i = processes.iterator(); 
	    PackageInfo info = null;
	    while(i.hasNext()) { 
	        ActivityManager.RunningAppProcessInfo appProcess = i.next();
	        if(appProcess.pid == pid){
	            try {
	                info = context.getPackageManager().getPackageInfo(appProcess.processName, PackageManager.GET_PERMISSIONS);
	                // Rejects the match when the package's uid differs from the process uid, so a
	                // process named after another package is not taken for it.
	                if (info.applicationInfo == null || info.applicationInfo.uid != appProcess.uid) {
	                    info = null;
	                }
	            } catch (Exception e) {
	                e.printStackTrace();
	            } 
	        }
	    }
	    
	    return (info != null) ? info.packageName : "";
	}
	
	/**
	 * Returns true only when the caller has a row and its decoded, comma-split permit list
	 * contains executeAPI exactly. For example, "1,3" permits "3" but not "2", and entries are not
	 * trimmed, so " 3" would not match "3". Any exception yields false.
	 */
	private boolean isCheckPermitApi(String fromPackage, String executeAPI)
	{
		boolean isPermitApi = false;
		
		AuthAppInfo authAppInfo = null;
		
		try {
			authAppInfo = TServiceAuthAppListAPI.newInstance().getApiListForPackageName(getApplicationContext(), fromPackage);
			
			if(null != authAppInfo)
			{
				// decrypt with SQLiteEncrpt
				String permitApi	= SQliteEncryt.decrypt(authAppInfo.getPermitApiList());
				// decrypt with DecryptSDK
				String decryptedPermitList = DecryptSDK.decrypt(permitApi);
				LogUtils.d(LOG_TAG, "permitlist " + decryptedPermitList);
				
				String delim = ",";
				String[] array = decryptedPermitList.split(delim);

				for(int i = 0; i < array.length; i++)
				{
					if(array[i].equals(executeAPI))
					{
						isPermitApi	= true;
						break;
					}
				}
				LogUtils.d(LOG_TAG, "executeAPI Permition : " + isPermitApi);
			}
			else
			{
				LogUtils.d(LOG_TAG, "getApiListForPackageName is null");
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return isPermitApi;				
	}
}
