/*
 * Each test installs packages on the Robolectric package manager, seeds usage, bookmarks or
 * preferences, starts the app on JOINED_LINE and then walks into the all-apps, detail or setting
 * screens through the helpers. openAllApps, boardCell, popupButton and choose press the same
 * buttons a user would, then run the looper so the views update before the asserts. openAllApps
 * also stores its start intent and activity in allIntent and all, which back() needs to hand the
 * result to the main screen. setUp clears the singletons and flags that outlive a test, so each
 * test is a fresh start of the app.
 */
package com.skt.tservice.applist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import androidx.test.platform.app.InstrumentationRegistry;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceAppView;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.applist.setting.AppListSettingActivity;
import com.skt.tservice.appmanager.AppManagerTest;
import com.skt.tservice.appmanager.data.AppTrackingInfo;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppTrackingAPI;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.usestats.UseStatsData;
import com.skt.tservice.utility.ITserviceUtilityService;

/**
 * The app list screens on the stand-in catalogue (T 내비, T 클라우드 in 생활, T 야구 in 스포츠): all apps
 * in list and board mode with their sort orders, the category tab, multi-download, the detail page,
 * long-press actions, favourites, the main grid's view option and the catalogue icons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppListTest {
	/**
	 * These packages tie the installed apps to catalogue rows: the asserts expect NAVI in the
	 * first row, CLOUD in the second and BASEBALL in the third.
	 */
	static final String NAVI = "com.example.tnavi", CLOUD = "com.example.tcloud", BASEBALL = "com.example.tbaseball";
	/**
	 * The bound service's component name is built from this package below.
	 */
	static final String UTILITY = "com.skt.tservice.utility";

	Application context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Resets the backend's data, so the catalogue and the session are the same for every test.
		BackendServer.start().reset();
		// The app keeps these singletons for its process' life; each test is a new start of the app.
		AppIconDownloader.getInstance(context).destory();
		// The flag is static on the main activity and would otherwise carry over what an earlier
		// test set.
		TServiceMainActivity.IS_REFRESH_APP = false;
		// Every test starts with Wi-Fi on, whatever an earlier test left.
		context.getSystemService(WifiManager.class).setWifiEnabled(true);
	}

	@Test
	public void allAppsListsTheCatalogueInEachSortOrder() throws Exception {
		// Install times 1000, 2000, 3000 and version codes 120, 45, 10 give the sort orders
		// distinct keys.
		install(NAVI, 120, 1000L, 0);
		install(CLOUD, 45, 2000L, 0);
		install(BASEBALL, 10, 3000L, 0);
		// Launches counted by the app's usage tracking on earlier days.
		used(CLOUD, 7);
		used(BASEBALL, 5);
		used(NAVI, 0);
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));
		ListView list = (ListView) all.findViewById(R.id.appListView1);

		assertEquals(List.of("T 내비", "T 클라우드", "T 야구"), names(list));
		// Order 1 reverses the default; the install times newest first and the version codes
		// lowest first both give this order.
		sort(all, 1);
		assertEquals(List.of("T 야구", "T 클라우드", "T 내비"), names(list));
		// Order 2 follows the launch counts seeded above, 7, 5 and 0, highest first.
		sort(all, 2);
		assertEquals(List.of("T 클라우드", "T 야구", "T 내비"), names(list));
		assertEquals(View.GONE, all.findViewById(R.id.indexbar1).getVisibility());
		// Order 3 sorts the names in ascending character order, and of the orders tried here it is
		// the only one that shows the index bar.
		sort(all, 3);
		assertEquals(List.of("T 내비", "T 야구", "T 클라우드"), names(list));
		assertEquals(View.VISIBLE, all.findViewById(R.id.indexbar1).getVisibility());
	}

	@Test
	public void boardModeShowsFourAppsARowAndDescribesANotInstalledOne() throws Exception {
		// Only NAVI is installed, so CLOUD in cell 2 is an app that is not installed.
		install(NAVI, 120, 1000L, 0);
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));

		// viewModeBtn opens the select popup, and entry 0 is board mode.
		all.findViewById(R.id.viewModeBtn).performClick();
		choose(0);
		ListView board = (ListView) all.findViewById(R.id.appListView1);
		View row = board.getChildAt(0);
		assertEquals(List.of("T 내비", "T 클라우드", "T 야구"), cells(row));
		// With three catalogue apps the first row's fourth cell is INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.appItem4).getVisibility());

		row.findViewById(R.id.appItem2).performClick();
		idle();
		// The row is fetched again after idling, because the list may have rebuilt its child
		// views.
		row = board.getChildAt(0);
		assertEquals(View.VISIBLE, row.findViewById(R.id.appDescriptionLayout).getVisibility());
		assertEquals("사진과 파일 보관", ((TextView) row.findViewById(R.id.appDescription)).getText().toString());
	}

	@Test
	public void categoryTabGroupsTheAppsAsTheServerSends() throws Exception {
		// Nothing is installed; the groups come from the server's answer alone.
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));

		all.findViewById(R.id.btnCategory).performClick();
		// settle waits for the category answer before the groups are read.
		Starter.settle();
		ExpandableListView groups = (ExpandableListView) all.findViewById(R.id.categoryListView);
		assertEquals(View.VISIBLE, all.findViewById(R.id.categoryView).getVisibility());
		assertEquals(List.of("생활", "스포츠"), texts(groups, R.id.titleText));

		// Tapping the second group opens it and lists its one app under the group titles.
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		idle();
		assertEquals(List.of("생활", "스포츠", "T 야구"), texts(groups, R.id.titleText, R.id.nameTextView));
		// Opening the first group closes the second, since the second group's app is no longer
		// listed.
		groups.performItemClick(groups.getChildAt(0), 0, 0);
		idle();
		assertEquals(List.of("생활", "T 내비", "T 클라우드", "스포츠"), texts(groups, R.id.titleText, R.id.nameTextView));
	}

	@Test
	public void checkedAppsGoToTheStoreInOneMultiDownload() throws Exception {
		install(NAVI, 120, 1000L, 0);
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));
		ListView list = (ListView) all.findViewById(R.id.appListView1);
		View bar = all.findViewById(R.id.appDownLoadBtn);
		assertEquals(View.GONE, bar.getVisibility());

		// Rows 1 and 2 are CLOUD and BASEBALL, the two apps that are not installed.
		list.getChildAt(1).findViewById(R.id.appSettingBtn).performClick();
		list.getChildAt(2).findViewById(R.id.appSettingBtn).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals("2개 App 다운로드", ((TextView) all.findViewById(R.id.downloadCountBtn)).getText().toString());
		// The installed app's row offers no check box.
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.appSettingBtn).getVisibility());
		bar.performClick();

		// settle returns the store activity's start intent.
		Intent store = Starter.settle();
		assertEquals(new ComponentName("com.skt.skaf.A000Z00040", "com.skt.skaf.A000Z00040.A000Z00040"), store.getComponent());
		// The URI starts with the number of checked apps, 2, followed by one entry per app in the
		// order they were checked.
		assertEquals("MULTI_DOWNLOAD/2/0000100002/S0000100002/0/DP/0/CTXX/0000100003/S0000100003/0/DP/0/CTXX",
				new String(store.getByteArrayExtra("com.skt.skaf.COL.URI")));
		// Each app sent to the store is recorded as a use stat with its package, in the same
		// order.
		List<String> logged = new ArrayList<String>();
		for (UseStatsData stat : TserviceUseStatsAPI.newInstance().getUseStatsListAll(context)) {
			logged.add(stat.getType() + " " + stat.getUrl());
		}
		assertEquals(List.of("9 " + CLOUD, "9 " + BASEBALL), logged);
		// The bar is hidden again once the download has been handed to the store.
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void rowOpensTheAppsDetailPageFromTheCataloguePrefix() throws Exception {
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));
		ListView list = (ListView) all.findViewById(R.id.appListView1);

		// Row 1 is CLOUD, the package the page URL must end with.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent next = Starter.settle();
		assertEquals(ApplicationDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Starter.follow(next);

		WebView page = (WebView) detail.findViewById(R.id.appDetailWebView);
		assertEquals("http://api.prod.example:9001/tservice/page/app?pkg=" + CLOUD, shadowOf(page).getLastLoadedUrl());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.webViewLayout).getVisibility());
	}

	@Test
	public void paidAppTappedInTheGridShowsItsDetailFromTheCatalogueAndTheServer() throws Exception {
		install(BASEBALL, 10, 3000L, 0);
		TServiceMainActivity main = (TServiceMainActivity) Starter.start(Starter.JOINED_LINE);
		ListView grid = ((TServiceAppView) main.findViewById(R.id.appView)).mListView;
		// The child index skips the header views and reaches the grid's first row.
		AppManagerTest.cell(grid.getChildAt(grid.getHeaderViewsCount()), "T 야구").performClick();
		Intent next = Starter.settle();
		// The detail screen receives the catalogue app id, not the package name.
		assertEquals("A0003", next.getStringExtra(ApplicationDetailActivity.DISABLED_APP_ID));
		Activity detail = Starter.follow(next);

		assertEquals(View.VISIBLE, detail.findViewById(R.id.appDetailLayout).getVisibility());
		// Name, company, price and description are read in screen order from the detail layout.
		assertEquals(List.of("T 야구", "구장미디어", "1000원", "경기 중계"),
				texts(detail.findViewById(R.id.appDetailLayout), R.id.appName, R.id.appCompany, R.id.appPrice, R.id.description));
	}

	@Test
	public void longPressBookmarksShowsTheDetailAndUninstalls() throws Exception {
		install(NAVI, 120, 1000L, 0);
		// The bookmark view is chosen before start, so the grid opens empty because there are no
		// bookmarks yet.
		TServicePreference.getInstance().saveViewOptionPreference(context, AppListConst.VIEW_TYPE.BOOKMARK);
		TServiceMainActivity main = (TServiceMainActivity) Starter.start(Starter.JOINED_LINE);
		assertEquals(List.of(), gridApps(main));

		// Cell 1 of the board is NAVI, and this first long press adds it to the bookmarks.
		popupButton(boardCell(openAllApps(main), 1), R.id.bookmarkBtn).performClick();
		assertEquals("즐겨찾기 설정되었습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(TServiceAPIFactory.getBookMarkAppAPI().getBookMarkAppAll(context).containsKey(NAVI));
		// After returning, the main grid is rebuilt and shows the new bookmark.
		back(main, all, allIntent);
		assertEquals(List.of("T 내비"), gridApps(main));

		// A new all-apps screen is opened, so the cell is looked up again in board mode.
		View navi = boardCell(openAllApps(main), 1);
		// Each popupButton call long-presses again and opens a new popup.
		popupButton(navi, R.id.bookmarkBtn).performClick();
		assertEquals("즐겨찾기 해제되었습니다.", ShadowToast.getTextOfLatestToast());
		assertFalse(TServiceAPIFactory.getBookMarkAppAPI().getBookMarkAppAll(context).containsKey(NAVI));
		popupButton(navi, R.id.detailBtn).performClick();
		Intent detail = Starter.settle();
		assertEquals(ApplicationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(NAVI, detail.getStringExtra("AppPackageName"));
		// For an app that is not a system app, delete starts the system uninstall for its package.
		popupButton(navi, R.id.deleteBtn).performClick();
		Intent uninstall = shadowOf(context).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:" + NAVI, uninstall.getDataString());
		// After returning, the removed bookmark is gone from the grid.
		back(main, all, allIntent);
		assertEquals(List.of(), gridApps(main));
	}

	@Test
	public void longPressDisablesASystemAppThroughTheUtility() throws Exception {
		ShadowBuild.setManufacturer("samsung");
		install(NAVI, 120, 1000L, ApplicationInfo.FLAG_SYSTEM);
		// The utility is a system package requesting WRITE_SECURE_SETTINGS; installPackage is
		// called again once the request is marked granted.
		PackageInfo utility = install(UTILITY, 4, 0L, ApplicationInfo.FLAG_SYSTEM);
		utility.requestedPermissions = new String[] { Manifest.permission.WRITE_SECURE_SETTINGS };
		utility.requestedPermissionsFlags = new int[] { PackageInfo.REQUESTED_PERMISSION_GRANTED };
		shadowOf(context.getPackageManager()).installPackage(utility);
		final List<String> calls = new ArrayList<String>();
		// Binding calls onServiceConnected directly, so the service is connected before the delete
		// is confirmed.
		shadowOf(context).setBindServiceCallsOnServiceConnectedDirectly(true);
		// The service records its enable and disable calls and always returns 0.
		shadowOf(context).setComponentNameAndServiceForBindService(new ComponentName(UTILITY, UTILITY + ".TserviceUtilityService"),
				new ITserviceUtilityService.Stub() {
					public int appEnable(String pkg) { calls.add("enable " + pkg); return 0; }
					public int appDisable(String pkg) { calls.add("disable " + pkg); return 0; }
					public boolean enableIMS(String host) { return false; }
				});
		View navi = boardCell(openAllApps(Starter.start(Starter.JOINED_LINE)), 1);

		popupButton(navi, R.id.deleteBtn).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("시스템 영역에 설치된 앱으로 사용중지 됩니다.", ((TextView) confirm.findViewById(R.id.tvContent)).getText().toString());
		// Confirming must lead to exactly one call, disable for NAVI, through the bound service.
		confirm.findViewById(R.id.btPositive).performClick();

		assertEquals(List.of("disable " + NAVI), calls);
	}

	@Test
	public void favouritesChosenOnTheSettingScreenFillTheBookmarkGrid() throws Exception {
		TServicePreference.getInstance().saveViewOptionPreference(context, AppListConst.VIEW_TYPE.BOOKMARK);
		TServiceMainActivity main = (TServiceMainActivity) Starter.start(Starter.JOINED_LINE);
		shown(main.getWindow().getDecorView(), R.id.settingBtn).performClick();
		Intent next = Starter.settle();
		assertEquals(AppListSettingActivity.class.getName(), next.getComponent().getClassName());
		AppListSettingActivity setting = (AppListSettingActivity) Starter.follow(next);
		// The setting list shows four apps a row, so its first row holds all three catalogue apps.
		View row = ((ListView) setting.findViewById(R.id.appGridview)).getChildAt(0);
		assertEquals(List.of("T 내비", "T 클라우드", "T 야구"), cells(row));

		// BASEBALL is chosen by tapping its cell and CLOUD by its check button; the assert below
		// expects both ways to add the app.
		row.findViewById(R.id.appItem3).performClick();
		row.findViewById(R.id.appItem2).findViewById(R.id.appSettingBtn).performClick();
		// The setting screen's own start intent is the request the main screen gets its result
		// for.
		back(main, setting, next);

		assertEquals(List.of("T 클라우드", "T 야구"), gridApps(main));
	}

	@Test
	public void viewOptionSwitchesTheGridToBookmarksAndIsKept() throws Exception {
		install(CLOUD, 45, 1000L, 0);
		// CLOUD is installed and bookmarked before start, so only the view option decides whether
		// it shows.
		TServiceAPIFactory.getBookMarkAppAPI().insert(context, CLOUD);
		TServiceMainActivity main = (TServiceMainActivity) Starter.start(Starter.JOINED_LINE);
		// The default grid shows NAVI and BASEBALL, without the bookmark.
		assertEquals(List.of("T 내비", "T 야구"), gridApps(main));

		shown(main.getWindow().getDecorView(), R.id.optionBtn).performClick();
		// Entry 1 of the option popup is the bookmark view.
		choose(1);

		assertEquals(List.of("T 클라우드"), gridApps(main));
		// The choice is saved in the preferences, not only applied to the grid.
		assertEquals(AppListConst.VIEW_TYPE.BOOKMARK, TServicePreference.getInstance().getViewOptionPreference(context));
	}

	@Test
	public void catalogueIconsAreFetchedSavedAndShownInTheRows() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		AppListData navi = null;
		// Polls up to 100 times with 20 ms sleeps, about 2 s in all, idling the main looper each
		// round so the download's results are handled, and reads the row again each time.
		for (int i = 0; i < 100 && (navi == null || navi.getIconFilePath().isEmpty()); i++) {
			Thread.sleep(20);
			idle();
			navi = TServiceAPIFactory.getAppListAPI().getAppListForPackageName(context, NAVI);
		}

		// The icon is saved in the app's data directory under the catalogue app id.
		File icon = new File(context.getApplicationInfo().dataDir, "A0001.png");
		assertEquals(icon.getPath(), navi.getIconFilePath());
		// Reads the saved file's first byte, so an empty or unwritten file fails here.
		assertEquals((byte) 0x89, Files.readAllBytes(icon.toPath())[0]);
		AppListDetailActivity all = openAllApps(main);
		ImageView shown = (ImageView) ((ListView) all.findViewById(R.id.appListView1)).getChildAt(0).findViewById(R.id.appIcon);
		Bitmap bitmap = ((BitmapDrawable) shown.getDrawable()).getBitmap();
		// The list row shows a bitmap 48 pixels wide.
		assertEquals(48, bitmap.getWidth());
	}

	@Test
	public void mistakesAreCaughtBeforeAnythingHappens() throws Exception {
		// NAVI is a system app and no utility is installed.
		install(NAVI, 120, 1000L, ApplicationInfo.FLAG_SYSTEM);
		AppListDetailActivity all = openAllApps(Starter.start(Starter.JOINED_LINE));
		ListView list = (ListView) all.findViewById(R.id.appListView1);

		// Unchecking the only checked app hides the download bar again.
		View cloud = list.getChildAt(1).findViewById(R.id.appSettingBtn);
		cloud.performClick();
		cloud.performClick();
		assertEquals(View.GONE, all.findViewById(R.id.appDownLoadBtn).getVisibility());
		// Back with apps checked only clears the checks.
		cloud.performClick();
		all.onBackPressed();
		assertFalse(all.isFinishing());
		assertEquals(View.GONE, all.findViewById(R.id.appDownLoadBtn).getVisibility());
		idle();
		// After idling, the rebuilt row shows CLOUD unchecked.
		assertFalse(((CheckBox) list.getChildAt(1).findViewById(R.id.appSettingBtn)).isChecked());

		// A built-in app can't be deleted when no utility can disable it.
		popupButton(boardCell(all, 1), R.id.deleteBtn).performClick();
		assertEquals("시스템 내장 어플리케이션은 삭제가 불가능 합니다.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		// No activity was started, so no uninstall was tried.
		assertEquals(null, shadowOf(context).getNextStartedActivity());
	}

	/** Installs a launchable package on the phone, as the user did before the app starts. */
	PackageInfo install(String pkg, int version, long installedAt, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionCode = version;
		info.firstInstallTime = installedAt;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.enabled = true;
		info.applicationInfo.flags = flags;
		// Registers the package itself; the lines below add a MAIN/LAUNCHER activity named pkg +
		// ".Main" so the launcher query finds it.
		shadowOf(context.getPackageManager()).installPackage(info);
		ComponentName launcher = new ComponentName(pkg, pkg + ".Main");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		// The PackageInfo is returned so a caller can change it and install it again.
		return info;
	}

	void used(String pkg, int count) {
		// The count is what the sort by use in allAppsListsTheCatalogueInEachSortOrder ranks by.
		TServiceAppTrackingAPI.newInstance().addItem(context, new AppTrackingInfo(pkg, "20140301", count, 0, "", 0));
	}

	/**
	 * Set by openAllApps and read by back(), so back must follow the openAllApps whose screen it
	 * closes.
	 */
	Intent allIntent;
	AppListDetailActivity all;

	/** The main grid's "view all" button, as the app starts the screen (request code 10). */
	AppListDetailActivity openAllApps(Activity main) throws Exception {
		// shown, not findViewById, so only the visible button is clicked; when none is shown the
		// null fails here.
		shown(main.getWindow().getDecorView(), R.id.appViewAll).performClick();
		allIntent = Starter.settle();
		assertEquals(AppListDetailActivity.class.getName(), allIntent.getComponent().getClassName());
		return all = (AppListDetailActivity) Starter.follow(allIntent);
	}

	/** Leaves a screen the main screen started with the back key; the main screen gets its result (20) and shows again. */
	static void back(TServiceMainActivity main, Activity screen, Intent request) throws Exception {
		// The screen must finish with result 20, which receiveResult then delivers to main by
		// hand.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
		assertEquals(20, shadowOf(screen).getResultCode());
		shadowOf(main).receiveResult(request, 20, null);
		// Pause then resume runs main's resume step, as coming back to it would.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		Starter.settle();
	}

	/** A cell of the board's first row (1 to 4), after switching the all-apps screen to board mode. */
	static View boardCell(AppListDetailActivity all, int cell) {
		// Each call opens the mode popup and picks entry 0, so it works whichever mode the screen
		// is in.
		all.findViewById(R.id.viewModeBtn).performClick();
		choose(0);
		View row = ((ListView) all.findViewById(R.id.appListView1)).getChildAt(0);
		// cell is 1-based; 0 or a value above 4 throws ArrayIndexOutOfBoundsException.
		return row.findViewById(new int[] { R.id.appItem1, R.id.appItem2, R.id.appItem3, R.id.appItem4 }[cell - 1]);
	}

	void sort(Activity all, int order) {
		// Opens the sort popup, and order is the entry chosen in it.
		all.findViewById(R.id.sortBtn).performClick();
		choose(order);
	}

	/** Chooses an entry of the open select popup. */
	static void choose(int position) {
		// Works on the latest dialog, so the popup must be the one opened just before.
		ListView items = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemList);
		// performItemClick needs a view, so one is built from the adapter for that position.
		items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
		idle();
	}

	/** Long-presses the cell and returns a button of the popup it opens. */
	View popupButton(View cell, int id) {
		cell.performLongClick();
		// The application's latest popup window is the one the long press opened.
		PopupWindow popup = shadowOf(context).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		return popup.getContentView().findViewById(id);
	}

	static void idle() {
		// Runs the tasks due now on the main looper; unlike Starter.settle it does not wait for
		// network threads.
		ShadowLooper.idleMainLooper();
	}

	/** The apps the main screen's grid holds. */
	static List<String> gridApps(Activity main) {
		ListView grid = ((TServiceAppView) main.findViewById(R.id.appView)).mListView;
		// The grid has header views, so its adapter is wrapped in a HeaderViewListAdapter.
		AppListAdapter adapter = (AppListAdapter) ((HeaderViewListAdapter) grid.getAdapter()).getWrappedAdapter();
		List<String> names = new ArrayList<String>();
		for (AppListData app : adapter.getListAll()) {
			// Entries with an empty app id are left out, so only entries with an id are listed.
			if (!app.getAppID().isEmpty()) names.add(app.getAppName());
		}
		return names;
	}

	/** The app names of the list-mode rows, in order. */
	static List<String> names(ListView list) {
		return texts(list, R.id.appName);
	}

	/** The names of the shown cells of a four-app row. */
	static List<String> cells(View row) {
		return texts(row, R.id.nameTextView);
	}

	/** The texts of the shown TextViews with these ids under root, in screen order. */
	static List<String> texts(View root, int... ids) {
		List<String> found = new ArrayList<String>();
		// A hidden root ends the walk, so nothing under an INVISIBLE or GONE view is read.
		if (root.getVisibility() != View.VISIBLE) return found;
		for (int id : ids) {
			// A view whose id matches is cast, so every id passed in must name a TextView.
			if (root.getId() == id) found.add(((TextView) root).getText().toString());
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(texts(((ViewGroup) root).getChildAt(i), ids));
		}
		return found;
	}

	/** The first shown view with this id under root. */
	static View shown(View root, int id) {
		// findViewById would return the first match even when it is hidden, so this walk skips
		// hidden subtrees.
		if (root.getVisibility() != View.VISIBLE) return null;
		// The first match in depth-first order wins, and the method returns null when no match is
		// shown.
		if (root.getId() == id) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null) return v;
			}
		}
		return null;
	}
}
