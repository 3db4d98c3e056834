/*
 * Checks the version screen, reached through SettingTest's openSettings and openRow helpers. It
 * also checks the utility update popup that the main screen shows. Both paths end in a T store
 * intent, which tStorePage checks and turns into the product page it carries. Update availability
 * comes from comparing versions: the stored server version against the app's own "1.0" on the
 * version screen, and the installed utility's versionCode against the server's on the main screen.
 */
package com.skt.tservice.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.popup.TserviceUtilityUpdateDialog;
import com.skt.tservice.preference.TServicePreference;

/** The version screen from settings, and the utility update popup on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		// Each test starts from the backend's reset data.
		BackendServer.start().reset();
	}

	@Test
	public void newerServerVersionEnablesTheUpdateToTheStorePage() throws Exception {
		// Server "1.1" is newer than the current "1.0", so the update button is enabled.
		Activity version = SettingTest.openRow(SettingTest.openSettings(), R.id.versionRL);

		assertEquals("1.0", text(version, R.id.currentVerText));
		assertEquals("1.1", text(version, R.id.serverVerText));
		assertTrue(version.findViewById(R.id.update_btn).isEnabled());
		// On mobile data with the 3G/LTE setting on, a charge warning comes first.
		context.getSystemService(WifiManager.class).setWifiEnabled(false);
		version.findViewById(R.id.update_btn).performClick();
		Dialog warning = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) warning.findViewById(R.id.tvContent)).getText().toString().startsWith("App 다운로드를 위해 T store로 이동합니다."));
		// Accepting the charge warning is what starts the store.
		warning.findViewById(R.id.btPositive).performClick();

		assertEquals("PRODUCT_VIEW/0000332101/0", tStorePage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
	}

	@Test
	public void sameVersionLeavesTheUpdateButtonOff() throws Exception {
		Activity settings = SettingTest.openSettings();
		// Written after settings is open and before the version screen, which then shows this
		// stored value in place of "1.1".
		pref.saveServerVersionPreference(context, "1.0");
		Activity version = SettingTest.openRow(settings, R.id.versionRL);

		assertFalse(version.findViewById(R.id.update_btn).isEnabled());
		assertEquals("1.0", text(version, R.id.serverVerText));
	}

	@Test
	public void olderUtilityAppGetsTheUpdatePopupOnTheMainScreen() throws Exception {
		// Both utility tests set the same manufacturer, so they differ only in the installed
		// utility's versionCode.
		ShadowBuild.setManufacturer("samsung");
		PackageInfo utility = new PackageInfo();
		utility.packageName = "com.skt.tservice.utility";
		utility.versionCode = 2; // the server's is 3
		// Installed before the app starts, because the main screen compares versions as it opens.
		shadowOf(context.getPackageManager()).installPackage(utility);

		assertTrue(Starter.start(Starter.JOINED_LINE) instanceof TServiceMainActivity);
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof TserviceUtilityUpdateDialog);
		assertEquals("업데이트 알림", ((TextView) popup.findViewById(R.id.tvPopupTitle)).getText().toString());
		// OK goes to the utility's store page.
		popup.findViewById(R.id.btnOk).performClick();

		assertEquals("PRODUCT_VIEW/0000399899/0", tStorePage(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
	}

	@Test
	public void currentUtilityAppGetsNoPopup() throws Exception {
		ShadowBuild.setManufacturer("samsung");
		PackageInfo utility = new PackageInfo();
		utility.packageName = "com.skt.tservice.utility";
		utility.versionCode = 3;
		shadowOf(context.getPackageManager()).installPackage(utility);

		Starter.start(Starter.JOINED_LINE);
		// Passes both when no dialog was shown and when another kind was.
		assertFalse(ShadowDialog.getLatestDialog() instanceof TserviceUtilityUpdateDialog);
	}

	/** The T store product page the intent opens. */
	static String tStorePage(Intent intent) {
		// The store is addressed by component and action; the page itself comes as bytes in an
		// extra, decoded with the platform's default charset.
		assertEquals("com.skt.skaf.A000Z00040.A000Z00040", intent.getComponent().getClassName());
		assertEquals("COLLAB_ACTION", intent.getAction());
		return new String(intent.getByteArrayExtra("com.skt.skaf.COL.URI"));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
