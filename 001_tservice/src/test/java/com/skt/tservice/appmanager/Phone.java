package com.skt.tservice.appmanager;

import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

import android.app.ApplicationPackageManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.RemoteException;

import com.skt.tservice.message.data.AuthAppInfo;
import com.skt.tservice.packages.PackageReceiver;
import com.skt.tservice.provider.TServiceAuthAppListAPI;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.SQliteEncryt;
import com.skt.tservice.utility.ITserviceUtilityService;

/**
 * The phone around the app, set up through Robolectric: apps being installed (with the broadcast the
 * system sends), the package manager's size answers, and the utility app 002 as 001 reaches it through
 * its binder (002's own classes are not on 001's class path; 002's tests run them with 001's provider).
 */
public class Phone {
	public static final String UTILITY = "com.skt.tservice.utility";

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Installs an app that has an icon and a launcher activity, and sends PACKAGE_ADDED for it. */
	public static PackageInfo install(String pkg, String label, int flags) throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = 1;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = flags;
		shadowOf(context().getPackageManager()).installPackage(info);
		shadowOf(context().getPackageManager()).setApplicationIcon(pkg, new ColorDrawable(Color.GRAY));
		ComponentName main = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context().getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context().getPackageManager()).addIntentFilterForActivity(main, launcher);
		broadcast(Intent.ACTION_PACKAGE_ADDED, pkg);
		return info;
	}

	/** Uninstalls an app and sends PACKAGE_REMOVED for it. */
	public static void uninstall(String pkg) {
		shadowOf(context().getPackageManager()).deletePackage(pkg);
		broadcast(Intent.ACTION_PACKAGE_REMOVED, pkg);
	}

	/**
	 * Installs the utility app (version 3, as 002's manifest, holding WRITE_SECURE_SETTINGS) and lets 001
	 * bind it; sends PACKAGE_ADDED for it.
	 */
	public static Utility installUtility() throws Exception {
		Utility utility = new Utility();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(new Intent(UTILITY).setPackage(UTILITY),
				new ComponentName(UTILITY, UTILITY + ".TserviceUtilityService"), utility);
		PackageInfo info = new PackageInfo();
		info.packageName = UTILITY;
		info.versionCode = 3;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = UTILITY;
		info.requestedPermissions = new String[] { "android.permission.WRITE_SECURE_SETTINGS" };
		info.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		shadowOf(context().getPackageManager()).installPackage(info);
		broadcast(Intent.ACTION_PACKAGE_ADDED, UTILITY);
		return utility;
	}

	/**
	 * Sends a package broadcast as the system does and runs it. It names the app's receiver because
	 * Robolectric registers manifest receivers without their data scheme, so no "package:" intent matches.
	 */
	public static void broadcast(String action, String pkg) {
		context().sendBroadcast(new Intent(action, Uri.fromParts("package", pkg, null)).setClass(context(), PackageReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The authAppList table decrypted, oldest row first: package name to its API codes. */
	public static Map<String, String> permits() throws Exception {
		Map<String, String> permits = new LinkedHashMap<String, String>();
		List<AuthAppInfo> rows = TServiceAuthAppListAPI.newInstance().getAuthAppListAll(context());
		Collections.reverse(rows);
		for (AuthAppInfo row : rows) {
			permits.put(EncryptSDK.decrypt(SQliteEncryt.decrypt(row.getPackageName())), EncryptSDK.decrypt(SQliteEncryt.decrypt(row.getPermitApiList())));
		}
		return permits;
	}

	/** The utility app behind its binder: does what 001 asks (002's tests check its permit rules) and keeps the calls. */
	public static class Utility extends ITserviceUtilityService.Stub {
		public final List<String> calls = new CopyOnWriteArrayList<String>();

		@Override
		public int appEnable(String pkg) {
			calls.add("enable " + pkg);
			context().getPackageManager().setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);
			return 0;
		}

		@Override
		public int appDisable(String pkg) {
			calls.add("disable " + pkg);
			context().getPackageManager().setApplicationEnabledSetting(pkg, PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER, 0);
			return 0;
		}

		@Override
		public boolean enableIMS(String hostName) {
			return false;
		}

		/** Waits for the app's worker thread to reach the utility. */
		public List<String> awaitCalls(int count) throws InterruptedException {
			for (int i = 0; i < 200 && calls.size() < count; i++) {
				Thread.sleep(10);
			}
			return calls;
		}
	}

	/**
	 * The package manager's size answer (zero sizes) on the asking thread, as a phone answers on a binder
	 * thread; Robolectric's own posts it to the main looper, where a caller on the main thread never sees it.
	 */
	@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
	public static class Sizes extends ShadowApplicationPackageManager {
		@Implementation
		protected void getPackageSizeInfoAsUser(String pkg, int userId, IPackageStatsObserver observer) throws RemoteException {
			observer.onGetStatsCompleted(new PackageStats(pkg), true);
		}
	}
}
