/*
 * Checks how the app reacts to package broadcasts sent through the Phone test helper, with the
 * Phone.Sizes shadow active. The first test builds a usage count of 3 for an installed app. An
 * update's broadcasts leave that count alone, while an uninstall zeroes it and marks the app-list
 * row as not installed. The second test installs the utility on a joined line and checks the
 * permit list fetched from the stub backend.
 */
package com.skt.tservice.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.BackendServer;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.skt.tservice.Starter;
import com.skt.tservice.appmanager.AppTrackingUtil;
import com.skt.tservice.appmanager.Phone;
import com.skt.tservice.provider.TServiceAPIFactory;

/** The package broadcasts the system sends: the app tables and the usage tracking follow; the utility's install fetches its permit list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Sizes.class)
public class PackageEventsTest {
	static final String CLOUD = "com.example.tcloud";

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void anUpdateKeepsTheUsageCountAndAnUninstallClearsIt() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		Phone.install(CLOUD, "T 클라우드", 0);
		// The install alone already marks the app as installed in the app-list table.
		assertTrue(TServiceAPIFactory.getAppListAPI().getAppListForPackageName(context, CLOUD).isInstalled());
		// Three tracking calls give the count of 3 checked after the update.
		for (int tick = 0; tick < 3; tick++) {
			AppTrackingUtil.updateAppTracking(context, CLOUD);
		}

		// Removed, added and replaced in this order mirror the broadcasts of a package update; the
		// count must survive all three.
		Phone.broadcast(Intent.ACTION_PACKAGE_REMOVED, CLOUD);
		Phone.broadcast(Intent.ACTION_PACKAGE_ADDED, CLOUD);
		Phone.broadcast(Intent.ACTION_PACKAGE_REPLACED, CLOUD);
		assertEquals(3, AppTrackingUtil.getAppTrackInfoForPackage(context, CLOUD).getCount());

		Phone.uninstall(CLOUD);
		assertEquals(0, AppTrackingUtil.getAppTrackInfoForPackage(context, CLOUD).getCount());
		assertFalse(TServiceAPIFactory.getAppListAPI().getAppListForPackageName(context, CLOUD).isInstalled());
	}

	@Test
	public void installingTheUtilityFetchesItsPermitList() throws Exception {
		// Only the telephony line number is set here; the app itself is not started in this test.
		shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number(Starter.JOINED_LINE);
		Phone.installUtility();
		Starter.settle();

		assertEquals("{com.skt.tservice=1,2, com.skt.prod.dialer=3}", Phone.permits().toString());
		// Installing the utility records no usage for it.
		assertEquals(0, AppTrackingUtil.getAppTrackInfoForPackage(context, Phone.UTILITY).getCount());
	}
}
