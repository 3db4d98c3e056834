/*
 * Opens the Special Pack screen in two ways: from the title bar's menu, or with the isTypeF extra,
 * as the family card does. The test reads the expandable list back through its adapter: group
 * titles, each child row as "name button", and each row's button. install puts packages on the
 * phone before the app starts. An installed app's version against the catalogue's then chooses the
 * button: launch, update, or an explanation screen. Each test resets the backend and destroys the
 * AppIconDownloader singleton, so no state carries over between tests.
 */
package com.skt.tservice.specialpack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.applist.AppIconDownloader;
import com.skt.tservice.applist.ApplicationDetailActivity;

/** Special Packs from the main screen's menu and from the family card: each pack with the apps the app knows and what their button does. */
@RunWith(RobolectricTestRunner.class)
public class SpecialPackTest {
	/**
	 * Package names of apps the catalogue lists, as installed by the tests.
	 */
	static final String NAVI = "com.example.tnavi", CLOUD = "com.example.tcloud";

	Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		// The app keeps these singletons for its process' life; each test is a new start of the app.
		AppIconDownloader.getInstance(context).destory();
	}

	@Test
	public void menuListsThePacksInCatalogueOrderWithTheirApps() throws Exception {
		// Installed at version 120, T 내비 is run rather than updated.
		install(NAVI, 120);
		// Older than the catalogue's version 45.
		install(CLOUD, 40);
		SpecialPackActivity packs = fromMenu(Starter.start(Starter.JOINED_LINE));
		ExpandableListView list = (ExpandableListView) packs.findViewById(R.id.specialList);

		// From the menu, packs keep the catalogue's order and all start collapsed.
		assertEquals(List.of("생활 팩", "가족 팩"), groups(list));
		assertFalse(list.isGroupExpanded(0));
		assertEquals(List.of("T 내비 실행", "T 클라우드 업데이트"), rows(list, 0));
		// T 클라우드 belongs to both packs, and its row shows the same button in each.
		assertEquals(List.of("T 클라우드 업데이트", "T 야구 사용불가"), rows(list, 1));
	}

	@Test
	public void familyCardOpensThePacksByNameWithTheFirstOpen() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		// As the family card's pack button starts it.
		SpecialPackActivity packs = (SpecialPackActivity) Starter.follow(new Intent(context, SpecialPackActivity.class).putExtra("isTypeF", true));
		ExpandableListView list = (ExpandableListView) packs.findViewById(R.id.specialList);

		// With isTypeF, the family pack moves to the front and is the only one opened.
		assertEquals(List.of("가족 팩", "생활 팩"), groups(list));
		assertTrue(list.isGroupExpanded(0));
		assertFalse(list.isGroupExpanded(1));
	}

	@Test
	public void rowButtonsLaunchGoToTheStoreOrExplain() throws Exception {
		install(NAVI, 120);
		SpecialPackActivity packs = fromMenu(Starter.start(Starter.JOINED_LINE));
		ExpandableListView list = (ExpandableListView) packs.findViewById(R.id.specialList);

		// The installed app's button starts its own launcher activity.
		button(list, 0, 0).performClick();
		assertEquals(NAVI, shadowOf(context).getNextStartedActivity().getComponent().getPackageName());
		// The app that is not installed goes to its store page, named in the byte extra.
		button(list, 0, 1).performClick();
		Intent store = shadowOf(context).getNextStartedActivity();
		assertEquals("com.skt.skaf.A000Z00040", store.getComponent().getPackageName());
		assertTrue(new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")).contains("0000100002"));
		// The unusable app's button opens the app detail screen with its ID, so that the screen
		// can explain why.
		button(list, 1, 1).performClick();
		Intent detail = shadowOf(context).getNextStartedActivity();
		assertEquals(ApplicationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("A0003", detail.getStringExtra("disabledAppID"));
	}

	/** Opens the title bar's menu and picks "Special Pack 보기". */
	static SpecialPackActivity fromMenu(Activity main) throws Exception {
		main.findViewById(R.id.btnMenu).performClick();
		// The menu is a popup window; its list is reached through the latest popup's content view.
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvMenu);
		// Rows are matched by their label, not by position, and the matching one is clicked.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			View row = menu.getAdapter().getView(i, null, menu);
			if (((TextView) row.findViewById(R.id.tvMenuName)).getText().toString().equals("Special Pack 보기")) {
				menu.performItemClick(row, i, i);
			}
		}
		// The Intent that Starter.settle returns is followed into the pack screen.
		return (SpecialPackActivity) Starter.follow(Starter.settle());
	}

	static List<String> groups(ExpandableListView list) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int g = 0; g < a.getGroupCount(); g++) {
			// Each group view is built fresh and collapsed, and only its title is read.
			names.add(((TextView) a.getGroupView(g, false, null, list).findViewById(R.id.title)).getText().toString());
		}
		return names;
	}

	/** The pack's rows as "name button". */
	static List<String> rows(ExpandableListView list, int group) {
		ExpandableListAdapter a = list.getExpandableListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int c = 0; c < a.getChildrenCount(group); c++) {
			View row = a.getChildView(group, c, false, null, list);
			// The name and the button label are joined with one space.
			rows.add(((TextView) row.findViewById(R.id.appName)).getText() + " " + ((Button) row.findViewById(R.id.btnAppState)).getText());
		}
		return rows;
	}

	static Button button(ExpandableListView list, int group, int child) {
		// The button comes from a freshly built child view; its click still reaches the adapter's
		// handler.
		return (Button) list.getExpandableListAdapter().getChildView(group, child, false, null, list).findViewById(R.id.btnAppState);
	}

	/** Installs a launchable package on the phone, as the user did before the app starts. */
	void install(String pkg, int version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		// The application info is marked enabled, so the app sees the package as usable.
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.enabled = true;
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		// The launcher activity with a MAIN/LAUNCHER filter gives the package a launch intent for
		// its button to start.
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
	}
}
