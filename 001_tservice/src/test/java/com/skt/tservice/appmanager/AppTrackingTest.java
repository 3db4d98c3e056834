/*
 * Checks usage tracking. After the main screen starts, the test finds the AlarmManager alarm whose
 * PendingIntent targets AppTrackingAlarmReceiver, checks its repeat interval and fires it. It then
 * reads per-package counts through AppTrackingUtil. Recent tasks are set through the
 * ActivityManager shadow so that only the memo app appears. The receiver's work finishes off the
 * test thread, so the test idles the main looper and waits until the memo count turns nonzero.
 */
package com.skt.tservice.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.content.Context;

import com.skt.tservice.Starter;
import com.skt.tservice.appmanager.receiver.AppTrackingAlarmManager;
import com.skt.tservice.appmanager.receiver.AppTrackingAlarmReceiver;

/** Usage tracking: the main screen arms the repeating alarm, and each alarm counts the apps in the recent tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Sizes.class)
public class AppTrackingTest {
	static final String MEMO = "com.example.memo", RADIO = "com.example.fmradio";

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Every test starts from a freshly reset backend.
		BackendServer.start().reset();
	}

	@Test
	public void theAlarmArmedAtStartCountsTheRecentlyUsedApps() throws Exception {
		// Starting the main screen is what arms the alarm found below.
		Starter.start(Starter.JOINED_LINE);
		Phone.install(MEMO, "메모", 0);
		Phone.install(RADIO, "FM 라디오", 0);
		ActivityManager.RecentTaskInfo recent = new ActivityManager.RecentTaskInfo();
		// Phone.install registered a launcher activity, so the memo app has a launch intent to
		// stand as the task's base intent.
		recent.baseIntent = context.getPackageManager().getLaunchIntentForPackage(MEMO);
		shadowOf(context.getSystemService(ActivityManager.class)).setRecentTasks(Collections.singletonList(recent));

		ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));
		ShadowAlarmManager.ScheduledAlarm alarm = null;
		// Keeps the last alarm aimed at the receiver. If none exists, alarm stays null and the
		// interval check throws.
		for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) {
			if (AppTrackingAlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				alarm = a;
			}
		}
		assertEquals(AppTrackingAlarmManager.ALARM_CHECK_TIME, alarm.getIntervalMs());
		alarms.fireAlarm(alarm);
		// Waits up to about 2 s (200 rounds of 10 ms), idling the main looper each round so posted
		// work runs. The loop stops as soon as the memo count is nonzero.
		for (int i = 0; i < 200 && AppTrackingUtil.getAppTrackInfoForPackage(context, MEMO).getCount() == 0; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}

		assertEquals(1, AppTrackingUtil.getAppTrackInfoForPackage(context, MEMO).getCount());
		// The radio is installed but absent from the recent tasks, so its count stays 0.
		assertEquals(0, AppTrackingUtil.getAppTrackInfoForPackage(context, RADIO).getCount());
		// installed packages without a row get one (the app's own package never gets PACKAGE_ADDED)
		assertNotNull(AppTrackingUtil.getAppTrackInfoForPackage(context, context.getPackageName()));
	}
}
