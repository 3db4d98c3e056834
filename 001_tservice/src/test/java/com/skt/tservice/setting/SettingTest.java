/*
 * Drives the settings screen the way a user reaches it. Starter starts the app for the joined
 * line, MenuTest opens the main screen's menu and taps the settings entry, and Starter.follow
 * turns each started Intent into the activity it names. The tests then check what the screens
 * show. They also check what they stored, through the TServicePreference singleton and the
 * application context shared by every test. openRow reads Robolectric's next started activity, so
 * the click that starts a screen must come before it is read.
 */
package com.skt.tservice.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.menu.MenuTest;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;

/** Settings from the menu: its rows, toggles and password checkbox; the notices and the usage guide. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	/**
	 * The Robolectric application, through which the stored settings are read back.
	 */
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		// Before each test the backend is started and reset, so each test meets the same server
		// data.
		BackendServer.start().reset();
	}

	/** Starts the app for the joined line and opens settings from the main screen's menu; returns the settings intent. */
	static Intent settingsFromMenu() throws Exception {
		// Each step hands its result to the next: the started main activity goes to openMenu, and
		// the opened menu goes to tap. The Intent that tap returns is what settings was started
		// with.
		return MenuTest.tap(MenuTest.openMenu(Starter.start(Starter.JOINED_LINE)), "환경설정");
	}

	static Activity openSettings() throws Exception {
		// follow creates the activity from that Intent.
		return Starter.follow(settingsFromMenu());
	}

	/** Taps the settings row; returns the screen it opens. */
	static Activity openRow(Activity settings, int row) throws Exception {
		settings.findViewById(row).performClick();
		// The click only starts an activity in Robolectric's queue; reading the next started one
		// there is how the test gets the screen the row opened.
		return Starter.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void rowsOpenTheirScreensAndMarkNoticesAndVersionSeen() throws Exception {
		Activity settings = openSettings();
		// The version row shows the installed app's version, "1.0".
		assertEquals("1.0", ((TextView) settings.findViewById(R.id.versionText)).getText().toString());

		assertTrue(openRow(settings, R.id.noticeRL) instanceof NoticeActivity);
		// Opening the notices stores a 12-character value as the time they were last looked at.
		assertEquals(12, pref.getTabNotiDate(context).length());
		assertTrue(openRow(settings, R.id.informationRL) instanceof InformationActivity);
		assertTrue(openRow(settings, R.id.versionRL) instanceof VersionActivity);
		// Opening the version screen stores "1.1", the server's version, as the one seen.
		assertEquals("1.1", pref.getTabAppVersion(context));
		assertTrue(openRow(settings, R.id.passwordRL) instanceof PasswordActivity);
	}

	@Test
	public void togglesAreSavedAndShownAgain() throws Exception {
		Activity settings = openSettings();
		// Each toggle starts on, so one click each turns it off and saves that; the roaming popup
		// setting is left alone and stays true.
		settings.findViewById(R.id.useNetworkBtn).performClick();
		settings.findViewById(R.id.push_Btn).performClick();

		assertFalse(pref.is3gLteUsePreference(context));
		assertFalse(pref.isPushUsePreference(context));
		assertTrue(pref.isRoamingPupupUsePreference(context));
		// Settings opened a second time reads the saved values back into its toggles.
		Activity again = Starter.follow(settingsFromMenu());
		assertFalse(((ToggleButton) again.findViewById(R.id.useNetworkBtn)).isChecked());
		assertFalse(((ToggleButton) again.findViewById(R.id.push_Btn)).isChecked());
	}

	@Test
	public void passwordCheckboxWithoutAPasswordAsksForOneAndIsClearedWhenNoneIsSet() throws Exception {
		// Built through a controller instead of follow, so that the same activity can be paused
		// and resumed after the password screen.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class, settingsFromMenu()).setup();
		SettingActivity settings = controller.get();
		CheckBox useIt = (CheckBox) settings.findViewById(R.id.setting_checkBox);
		useIt.performClick();
		// Checking the box saves it at once, before any password exists.
		assertTrue(pref.getPasswordCheckBox(context));

		Activity password = Starter.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(password instanceof PasswordActivity);
		// Cancelling leaves no password set.
		password.findViewById(R.id.btn_Cancel).performClick();
		// On resume, settings sees that there is still no password, then unchecks the box and
		// clears the saved flag.
		controller.pause().resume();

		assertFalse(useIt.isChecked());
		assertFalse(pref.getPasswordCheckBox(context));
	}

	@Test
	public void noticesLoadPageByPageAndARowOpensItsText() throws Exception {
		NoticeActivity notices = (NoticeActivity) openRow(openSettings(), R.id.noticeRL);
		ListView list = (ListView) notices.findViewById(R.id.noticeList);
		// The first page holds 20 notices.
		assertEquals(20, list.getAdapter().getCount());

		// Selecting the last row, 19, and settling loads the next page, which brings the count to
		// 22.
		list.setSelection(19);
		Starter.settle();
		assertEquals(22, list.getAdapter().getCount());
		assertEquals("T 서비스 오픈 안내", ((SettingNoticeInfoData) list.getAdapter().getItem(21)).getmTitle());

		// A null convertView makes the adapter build a fresh row from its current data.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("서버 점검 안내", text(first, R.id.titleText));
		assertEquals("2014-02-15", text(first, R.id.dateText));
		// Older than 7 days: no "new" mark.
		assertNull(((TextView) first.findViewById(R.id.titleText)).getCompoundDrawables()[2]);

		// The first click opens the notice's text, loaded while settling; a second click on the
		// opened row hides it again.
		list.performItemClick(first, 0, 0);
		Starter.settle();
		View open = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, open.findViewById(R.id.contents).getVisibility());
		assertEquals("2월 16일 02시~04시 점검합니다.", text(open, R.id.contents).trim());
		list.performItemClick(open, 0, 0);
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.contents).getVisibility());
	}

	@Test
	public void usageGuideFromTheAppListHelpButtonShowsGuideEntriesWithoutDates() throws Exception {
		// The help button on the main screen's app list opens the usage guide.
		Activity main = Starter.start(Starter.JOINED_LINE);
		main.findViewById(R.id.helpBtn).performClick();
		InformationActivity guide = (InformationActivity) Starter.follow(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		ListView list = (ListView) guide.findViewById(R.id.noticeList);

		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("데이터 선물하기 이용 방법", text(first, R.id.titleText));
		// Guide entries have no date, so the date field is hidden.
		assertEquals(View.GONE, first.findViewById(R.id.dateText).getVisibility());
		list.performItemClick(first, 0, 0);
		Starter.settle();
		assertEquals("받는 분 번호와 선물할 데이터를 고른 뒤 비밀번호를 입력합니다.", text(list.getAdapter().getView(0, null, list), R.id.contents).trim());
	}

	/**
	 * Reads the text of a child view of a list row.
	 */
	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
