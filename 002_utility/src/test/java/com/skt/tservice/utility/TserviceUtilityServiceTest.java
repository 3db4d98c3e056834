package com.skt.tservice.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.telephony.TelephonyManager;

import com.skt.tservice.provider.TServiceProvider;
import com.skt.tservice.util.TserviceUtilityInterface;
import com.skt.tservice.utility.provider.TServiceAuthAppListAPI;

/**
 * The utility app serving T service (001): 001's provider holds the permit list 001 fetched from the
 * stand-in, 001 binds this app's service as Robolectric hands a bound service to a caller, and the
 * service enables or disables an app only for a caller whose permit holds that API.
 */
@RunWith(RobolectricTestRunner.class)
public class TserviceUtilityServiceTest {
	static final String TSERVICE = "com.skt.tservice", RADIO = "com.example.fmradio", STRANGER = "com.example.stranger", DIALER = "com.skt.prod.dialer";

	Context context = RuntimeEnvironment.getApplication();
	PackageManager pm = context.getPackageManager();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		System.setProperty("robolectric.bindRealServices", "true");
		TserviceUtilityInterface.mInstance = null;
		Robolectric.setupContentProvider(TServiceProvider.class, TSERVICE);
		shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number("01012345678");
		install(RADIO, 10100);
		install(TSERVICE, 10001);
		install(STRANGER, 10002);
		install(DIALER, 10003);
		// 001 fetches the permit list into its (fresh) provider and binds the utility
		com.skt.tservice.provider.TServiceAuthAppListAPI.newInstance().dropAuthAppList(context);
		TserviceUtilityInterface.getInstance(context).sendListUpdate(context, null, false);
		for (int i = 0; i < 500 && TServiceAuthAppListAPI.newInstance().getAuthAppListAll(context).isEmpty(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(10);
		}
	}

	@After
	public void tearDown() {
		System.clearProperty("robolectric.bindRealServices");
	}

	@Test
	public void tserviceDisablesAndEnablesAnAppThroughTheUtility() throws Exception {
		callFrom(TSERVICE, 10001);

		TserviceUtilityInterface.getInstance(context).sendAppDisable(RADIO, false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, pm.getApplicationEnabledSetting(RADIO));
		TserviceUtilityInterface.getInstance(context).sendAppEnable(RADIO, false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getApplicationEnabledSetting(RADIO));
	}

	@Test
	public void aCallerWithoutThePermitIsRefused() throws Exception {
		callFrom(STRANGER, 10002);
		TserviceUtilityInterface.getInstance(context).sendAppDisable(RADIO, false);
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, pm.getApplicationEnabledSetting(RADIO));

		// T service's permit holds enable and disable; only the dialer's holds the IMS code
		ITserviceUtilityService utility = (ITserviceUtilityService) TserviceUtilityInterface.getInstance(context).getBinder();
		callFrom(TSERVICE, 10001);
		assertFalse(utility.enableIMS("com.example.ims"));
		callFrom(DIALER, 10003);
		assertTrue(utility.enableIMS("com.example.ims"));
	}

	void install(String pkg, int uid) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.uid = uid;
		shadowOf(pm).installPackage(info);
	}

	/** Makes the binder's caller a process of the package. */
	void callFrom(String pkg, int uid) {
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, Binder.getCallingPid(), new String[] { pkg });
		process.uid = uid;
		shadowOf(context.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
	}
}
