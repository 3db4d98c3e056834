package com.skt.tservice.appmanager.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class AppTrackingAlarmManager {

	public static final int ALARM_ID = 12385832;	
	public static final int ALARM_CHECK_TIME = 10 * 60 * 1000;

	public static void registerAlarm(Context context) {

		Intent intent = new Intent(context, AppTrackingAlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// 지금부터 일정시간마다 반복 실행
		am.setRepeating(AlarmManager.ELAPSED_REALTIME,
				SystemClock.elapsedRealtime(), ALARM_CHECK_TIME, sender);
	}

	public static void unregisterAlarm(Context context) {

		Intent intent = new Intent(context, AppTrackingAlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, ALARM_ID, intent, 0);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		am.cancel(sender);
	}
}
