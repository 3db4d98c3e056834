/*
 * Drives the app-cleanup screen end to end under Robolectric. Each test resets the backend, starts
 * the main screen for a joined line, installs apps through Phone, opens the screen from the
 * title-bar menu, and taps cells in its two tabs. The helpers work in sequence: row builds a
 * list's first row through its adapter, cell picks one of that row's four slots by label, and text
 * reads a TextView. Results are checked in three places: the calls the Utility binder records, the
 * uninstall intent the application starts, and the lists after Phone sends the package broadcast
 * the system would send.
 */
package com.skt.tservice.appmanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;

/** App 정리 from the menu: tab 1 (unused apps to remove or disable) and tab 2 (disabled apps to use again). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Phone.Sizes.class)
public class AppManagerTest {
	/**
	 * Package names of the apps the tests install. Each test installs only the ones it needs,
	 * after the main screen is up.
	 */
	static final String MEMO = "com.example.memo", RADIO = "com.example.fmradio", TWORLD = "com.example.tworld";

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from a freshly reset backend before the app
		// is started.
		BackendServer.start().reset();
	}

	@Test
	public void unusedAppsAreUninstalledOrDisabledThroughTheUtility() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		// With the utility bound, system apps (FLAG_SYSTEM) are offered too. The count is 2 here
		// but 1 in withoutTheUtilitySystemAppsAreNotOffered, where the radio is left out.
		Phone.Utility utility = Phone.installUtility();
		Phone.install(MEMO, "메모", 0);
		Phone.install(RADIO, "FM 라디오", ApplicationInfo.FLAG_SYSTEM);
		Phone.install(TWORLD, "T world", 0);
		// The screen is opened only after all installs, so its lists are built from the packages
		// installed above.
		Activity screen = openFromMenu(main);
		View tab = screen.findViewById(R.id.appManagerListView);

		// never used since installed; T world is on the server's exclusion list
		assertEquals("0일간 사용하지 않은 App(2)", text(tab, R.id.titleTextViewBOTTOM));
		tab.findViewById(R.id.titleLayoutBOTTOM).performClick();
		View row = row(tab, R.id.listViewBOTTOM);
		// The memo app has flags 0 and the radio is a system app, so the two are removed in
		// different ways, checked below.
		cell(row, "메모").findViewById(R.id.appSettingBtn).performClick();
		cell(row, "FM 라디오").findViewById(R.id.appSettingBtn).performClick();
		assertEquals("2개 App 정리하기", text(tab, R.id.appManagerTextView));
		tab.findViewById(R.id.appManagerBtn).performClick();
		// Confirms the cleanup through the dialog's positive button.
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();

		// The system app is disabled through the utility binder. awaitCalls polls up to 200 times
		// at 10 ms, because the app reaches the utility from a worker thread.
		assertEquals("[disable " + RADIO + "]", utility.awaitCalls(1).toString());
		// The user app is not removed directly: the app starts an ACTION_DELETE intent with a
		// package: URI for it.
		Intent uninstall = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + MEMO, uninstall.getDataString());
		// the system reports both changes: the disabled radio moves to tab 2, the memo app goes away
		Phone.broadcast(Intent.ACTION_PACKAGE_CHANGED, RADIO);
		// Phone.uninstall deletes the package and sends PACKAGE_REMOVED, as the system would after
		// the user confirms.
		Phone.uninstall(MEMO);
		// Both apps have left tab 1: the memo is gone and the radio is now disabled.
		assertEquals("0일간 사용하지 않은 App(0)", text(tab, R.id.titleTextViewBOTTOM));
		// Tab 2 is read through its own list, whose first row now holds the radio.
		assertEquals("FM 라디오", text(row(screen.findViewById(R.id.appManagerReUseListView), R.id.appManagerReUse_ListView), R.id.nameTextView));
	}

	@Test
	public void disabledAppsAreEnabledAgainFromTheSecondTab() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		Phone.Utility utility = Phone.installUtility();
		Phone.install(RADIO, "FM 라디오", ApplicationInfo.FLAG_SYSTEM);
		// The radio is disabled before the screen opens, so tab 2 starts with it. Clearing the
		// calls lets awaitCalls(1) below see only the call the screen makes.
		utility.appDisable(RADIO);
		utility.calls.clear();
		Activity screen = openFromMenu(main);
		View tab = screen.findViewById(R.id.appManagerReUseListView);

		// Tab 2 is hidden until its tab button is tapped.
		screen.findViewById(R.id.appManagerReUseBtn).performClick();
		assertEquals(View.VISIBLE, tab.getVisibility());
		cell(row(tab, R.id.appManagerReUse_ListView), "FM 라디오").findViewById(R.id.appSettingBtn).performClick();
		assertEquals("1개 App 다시 사용하기", text(tab, R.id.appManagerReUseTextView));
		tab.findViewById(R.id.appManagerReUseBtn).performClick();

		assertEquals("[enable " + RADIO + "]", utility.awaitCalls(1).toString());
		Phone.broadcast(Intent.ACTION_PACKAGE_CHANGED, RADIO);
		assertEquals(0, ((ListView) tab.findViewById(R.id.appManagerReUse_ListView)).getAdapter().getCount());
		// Once enabled, the radio counts again as an unused app in tab 1.
		assertEquals("0일간 사용하지 않은 App(1)", text(screen.findViewById(R.id.appManagerListView), R.id.titleTextViewBOTTOM));
	}

	@Test
	public void withoutTheUtilitySystemAppsAreNotOffered() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		Phone.install(MEMO, "메모", 0);
		Phone.install(RADIO, "FM 라디오", ApplicationInfo.FLAG_SYSTEM);
		Activity screen = openFromMenu(main);
		View tab = screen.findViewById(R.id.appManagerListView);

		assertEquals("0일간 사용하지 않은 App(1)", text(tab, R.id.titleTextViewBOTTOM));
		// The size filter can count the memo app because Phone.Sizes, installed by the class's
		// @Config, answers zero sizes on the asking thread.
		tab.findViewById(R.id.appSizeTV).performClick();
		assertEquals("5M 이하 App(1)", text(tab, R.id.titleTextViewBOTTOM));
		tab.findViewById(R.id.titleLayoutBOTTOM).performClick();
		assertEquals("메모", text(row(tab, R.id.listViewBOTTOM), R.id.nameTextView));
	}

	/** Opens the title bar's menu and taps "App 정리"; returns the screen it opens. */
	static Activity openFromMenu(Activity main) throws Exception {
		// The menu is a PopupWindow, so its list is reached through the application shadow's
		// latest popup, not the activity's views.
		main.findViewById(R.id.btnMenu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) menu.getContentView().findViewById(R.id.lvMenu);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each item view is built through the adapter so its label can be compared; only the
			// item labelled "App 정리" is clicked.
			View item = list.getAdapter().getView(i, null, list);
			if ("App 정리".equals(text(item, R.id.tvMenuName))) {
				list.performItemClick(item, i, i);
			}
		}
		// settle returns the intent the menu click started, and follow runs it and returns the
		// opened activity.
		return Starter.follow(Starter.settle());
	}

	/** The first row (four app cells) of a list. */
	static View row(View parent, int listId) {
		ListView list = (ListView) parent.findViewById(listId);
		ListAdapter adapter = list.getAdapter();
		// Position 0 is built through the adapter with no recycled view, rather than read from the
		// ListView's children.
		return adapter.getView(0, null, list);
	}

	public static View cell(View row, String name) {
		for (int id : new int[] { R.id.appItem1, R.id.appItem2, R.id.appItem3, R.id.appItem4 }) {
			ViewGroup cell = (ViewGroup) row.findViewById(id);
			// Only visible slots are matched, so the unused slots of a partly filled row are
			// skipped. If no slot matches, an AssertionError naming the label is thrown.
			if (cell.getVisibility() == View.VISIBLE && name.equals(text(cell, R.id.nameTextView))) {
				return cell;
			}
		}
		throw new AssertionError("no cell " + name);
	}

	static String text(View parent, int id) {
		// Throws if the id is absent under parent or is not a TextView.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
