package com.skt.tservice.appmanager.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.skt.tservice.appmanager.AppTrackingUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class AppTrackingAlarmReceiver extends BroadcastReceiver {
	public static final String LOG_TAG = AppTrackingAlarmReceiver.class.getSimpleName();


	@Override
	public void onReceive(Context context, Intent intent) 
	{
		LogUtils.d("AlarmReceiver", "onReceiver");
		String action = intent.getAction();
		if (action!=null && action.equals(Intent.ACTION_BOOT_COMPLETED) )
		{
			AppTrackingAlarmManager.registerAlarm( context );
		}
		
		CheckAppTrackingRunnable checkRunnable = new CheckAppTrackingRunnable(context);
		new Thread(checkRunnable).start();


    }
	class CheckAppTrackingRunnable implements Runnable {
		Context mContext = null;

		CheckAppTrackingRunnable( Context context )
		{
			mContext = context;
		}

		@Override
		public void run() 
		{	
			List<String> mCurrTaskList = new ArrayList<String>();
			LogUtils.d(LOG_TAG, "START updateAllAppTracking");
			AppTrackingUtil.createAllAppTracking(mContext);
			LogUtils.d(LOG_TAG, "END updateAllAppTracking");

			ActivityManager am    = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RecentTaskInfo> infoList = am.getRecentTasks(50, 268435456);
			for (ActivityManager.RecentTaskInfo info : infoList) {
				mCurrTaskList.add(info.baseIntent.getComponent().getPackageName());
			}
			for (String currPackageName : mCurrTaskList) 
			{
				if ( AppTrackingUtil.isTargetApp(mContext, currPackageName) )
				{
					AppTrackingUtil.updateAppTracking(mContext, currPackageName);	
				}
			}
		}

	}
}
