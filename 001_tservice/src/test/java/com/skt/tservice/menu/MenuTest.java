/*
 * Tests the global menu that the title bar's menu button opens as a popup. It checks which rows
 * the menu lists, which screen each row starts, the verification prompt in front of fare settings
 * and the new-version badge on the settings row. openMenu and tap are public helpers that act on
 * the popup Robolectric recorded last and on the intents it records as started. Each test starts
 * against a freshly reset backend.
 */
package com.skt.tservice.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.appmanager.AppManagerActivity;
import com.skt.tservice.faresetting.FareSettingActivity;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.message.AllMessageBoxActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;
import com.skt.tservice.specialpack.SpecialPackActivity;

/** The global menu from the title bar's menu button: its rows, their screens and the "new" badge. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	/** Opens the menu with the screen's title bar button; returns its list. */
	public static ListView openMenu(Activity screen) {
		// A menu still showing from an earlier call is closed first, so the popup taken after the
		// tap is the newly opened one.
		PopupWindow open = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (open != null && open.isShowing()) open.getContentView().findViewById(R.id.btCloseMenu).performClick();
		screen.findViewById(R.id.btnMenu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Fails the test if the button did not bring the menu up.
		assertTrue(menu.isShowing());
		return (ListView) menu.getContentView().findViewById(R.id.lvMenu);
	}

	/** Taps the row with the label; returns the screen it starts (null when none). */
	public static Intent tap(ListView menu, String label) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Adapter items are the row labels as strings; the row view is built only to give the
			// click a view.
			if (menu.getAdapter().getItem(i).equals(label)) {
				menu.performItemClick(row(menu, i), i, i);
				// Returns the next intent Robolectric recorded as started, or null when the tap
				// started none, as when a dialog opens instead.
				return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			}
		}
		throw new AssertionError("no menu row " + label);
	}

	/**
	 * Builds a fresh row on each call, so a badge read from it shows the state at that moment.
	 */
	static View row(ListView menu, int i) {
		return menu.getAdapter().getView(i, null, menu);
	}

	@Test
	public void eachRowOpensItsScreen() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		// Marked verified so that fare settings opens its screen rather than the verification
		// prompt.
		pref.saveVerifyUserPreference(context, true);
		ListView menu = openMenu(main);

		// Not a system app: the roaming row is left out.
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < menu.getAdapter().getCount(); i++) labels.add((String) menu.getAdapter().getItem(i));
		assertEquals(Arrays.asList("Message 전체 보기", "App 정리", "Special Pack 보기", "요금 잔량 보기 설정", "환경설정"), labels);

		Class<?>[] screens = { AllMessageBoxActivity.class, AppManagerActivity.class, SpecialPackActivity.class, FareSettingActivity.class, SettingActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// Each tap takes its own started intent, and every one of them carries CLEAR_TOP and
			// SINGLE_TOP.
			Intent next = tap(menu, labels.get(i));
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, next.getFlags());
		}
	}

	@Test
	public void fareSettingsAskAnUnverifiedOwnerToVerifyFirst() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);

		// For an unverified owner, the tap starts nothing and shows a popup; its positive button
		// opens owner verification with type "0".
		assertEquals(null, tap(openMenu(main), "요금 잔량 보기 설정"));
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) popup.findViewById(R.id.tvContent)).getText().toString().startsWith("명의자 인증을 하지 않아"));
		popup.findViewById(R.id.btPositive).performClick();

		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(TserviceVerifyUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("verifyUserType"));
	}

	@Test
	public void newBadgeStaysUntilTheNewVersionIsLookedAt() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		ListView menu = openMenu(main);
		// The server has a newer app version (1.1) than the one installed.
		assertEquals(View.VISIBLE, row(menu, 4).findViewById(R.id.newIcon).getVisibility());

		// Row 4, the last of the five, is the settings row. Its badge still shows in the settings
		// screen's own menu until the version row there is clicked.
		Activity settings = Starter.follow(tap(menu, "환경설정"));
		assertEquals(View.VISIBLE, row(openMenu(settings), 4).findViewById(R.id.newIcon).getVisibility());
		settings.findViewById(R.id.versionRL).performClick();

		assertEquals(View.GONE, row(openMenu(settings), 4).findViewById(R.id.newIcon).getVisibility());
	}
}
