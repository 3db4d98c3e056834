/*
 * Each test resets BackendServer, seeds preferences or messages where needed, starts the app on
 * JOINED_LINE through Starter and reads the main screen's views. Starter.start follows every
 * screen the app opens until it settles, so a test gets the main activity only after its start-up
 * requests are answered. Clicks and pager moves that fetch data are followed by Starter.settle, so
 * the asserts run once the answers have reached the views. text casts the view it finds, so its id
 * must name a TextView; texts walks any view tree and keeps only TextViews that are shown.
 */
package com.skt.tservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.network.observer.RefreshObservable;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.util.LogUtils;

/** The main screen as the start-up flow opens it: price card, app grid, banner, info cards, refresh after re-authentication. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Context context = RuntimeEnvironment.getApplication();
	/**
	 * TServicePreference is a singleton; the tests write through it directly to seed what the
	 * start-up flow will read.
	 */
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		// Resets the backend's data, its session included, so every test begins from the same
		// server state.
		BackendServer.start().reset();
	}

	/** What an earlier run left on the phone: the owner verified and the price card's three items chosen. */
	void verifiedWithItemsChosen() {
		pref.saveVerifyUserPreference(context, true);
		pref.savePriceFareIDPreference(context, "F001");
		pref.savePriceSMSIDPreference(context, "S001");
		pref.savePriceDataIDPreference(context, "D001");
	}

	@Test
	public void mainScreenShowsTheLinesRemainingDataOnThePriceCard() throws Exception {
		// Seeded before start, so the start-up flow already finds the owner verified and the three
		// items chosen.
		verifiedWithItemsChosen();
		Activity main = Starter.start(Starter.JOINED_LINE);

		assertTrue(main instanceof TServiceMainActivity);
		assertEquals(View.VISIBLE, main.findViewById(R.id.price_Data_List).getVisibility());
		// The data amount is formatted with a thousands separator, and its unit sits in a separate
		// view.
		assertEquals("1,536", text(main, R.id.textView_Data));
		assertEquals("MB", text(main, R.id.textView_Data_Unit));
		assertEquals("250", text(main, R.id.textView_Message));
		assertEquals("150", text(main, R.id.textView_Call));
	}

	@Test
	public void appGridFillsFromTheCatalogueAndTheAppTablesAreWritten() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);

		// The grid shows the recommended apps of the catalogue.
		List<String> grid = texts(main.findViewById(R.id.appView));
		// grid.toString() is the failure message, so a failing run shows the texts that were
		// actually found.
		assertTrue(grid.toString(), grid.contains("T 내비") && grid.contains("T 야구"));
		// The catalogue must also be stored: three apps in the app table and in the index, and two
		// in the recommended index.
		assertEquals(3, TServiceAPIFactory.getAppListAPI().getAppListAll(context).size());
		assertEquals("T 클라우드", TServiceAPIFactory.getAppListAPI().getAppListForAppID(context, "A0002").getAppName());
		assertEquals(3, TServiceAPIFactory.getAppIndexAPI().getAppIndexAll(context).size());
		assertEquals(2, TServiceAPIFactory.getRecomAppIndexAPI().getAppIndexAll(context).size());
	}

	@Test
	public void bannerShowsTheNoticesAndOnePagePerRecommendedApp() throws Exception {
		// Two messages the push agent delivered earlier.
		TServiceAPIFactory.getLocalMessageAPI().addMessage(context, new MessageData("M1", 0, 2, "이달의 혜택 안내",
				"http://x/M1", 0, "201401010000", "209912312359", "0", "201402011200", 0));
		TServiceAPIFactory.getLocalMessageAPI().addMessage(context, new MessageData("M2", 0, 0, "데이터 잔량 안내",
				"http://x/M2", 0, "201401010000", "209912312359", "0", "201402101830", 0));
		Activity main = Starter.start(Starter.JOINED_LINE);

		ListView notices = (ListView) main.findViewById(R.id.lvNotice);
		assertEquals(View.VISIBLE, notices.getVisibility());
		// Both messages are listed; only that both titles are shown is checked, not their order.
		assertEquals(2, notices.getAdapter().getCount());
		List<String> titles = texts(notices);
		assertTrue(titles.toString(), titles.contains("이달의 혜택 안내") && titles.contains("데이터 잔량 안내"));
		ViewFlipper flipper = (ViewFlipper) main.findViewById(R.id.viewFlipper);
		assertEquals(3, flipper.getChildCount());
		// The page is found by its tag, the app id, not by its position in the flipper.
		WebView page = (WebView) flipper.findViewWithTag("A0003");
		assertEquals("http://api.prod.example:9001/tservice/page/A0003.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void swipingTheInfoPagerToEachCardShowsItsAnswer() throws Exception {
		verifiedWithItemsChosen();
		Activity main = Starter.start(Starter.JOINED_LINE);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);

		// A card's content arrives only after its request is answered, so settle runs before the
		// card is read.
		pager.setCurrentItem(4);
		Starter.settle();
		assertEquals("좋은 하루 되세요", text(main, R.id.textView_LetteringInfo));
		assertEquals("봄날", text(main, R.id.textView_ColoringInfo));
		// Item 5 is passed without settling, and only item 6's answer is checked.
		pager.setCurrentItem(5);
		pager.setCurrentItem(6);
		Starter.settle();
		assertEquals("골드", text(main, R.id.textView_Grade));
		assertEquals("35,000", text(main, R.id.textView_MembershipInfo));
		pager.setCurrentItem(7);
		Starter.settle();
		assertEquals("2명", text(main, R.id.textView_member_cnt));
	}

	@Test
	public void refreshAfterReAuthenticationReachesTheViews() throws Exception {
		// RefreshObservable is a process-wide singleton, so without this the counts below would
		// include views of screens left by earlier tests.
		RefreshObservable.getInstance().removeAllObserver(); // the views of earlier tests' screens
		Activity main = Starter.start(Starter.JOINED_LINE);
		// Logging is on only around the click, so the counted messages come from this refresh
		// alone; finally switches it off even when the click throws.
		LogUtils.getLogInfo().IS_LOGGING = true;
		try {
			BackendServer.start().reset(); // the server forgets the session
			// With the session gone, the refresh has to authenticate again before it can reach the
			// views.
			main.findViewById(R.id.priceDataListRefreshButton).performClick();
			Starter.settle();
		} finally {
			LogUtils.getLogInfo().IS_LOGGING = false;
		}

		// Exactly one onRefresh per view: a second one would mean a view was refreshed twice or an
		// old view was still registered.
		assertEquals(1, ShadowLog.getLogsForTag("TserviceInfoView").stream().filter(l -> l.msg.equals("onRefresh called")).count());
		assertEquals(1, ShadowLog.getLogsForTag("TserviceAppView").stream().filter(l -> l.msg.equals("onRefresh called")).count());
		assertEquals("LTE 42 ", text(main, R.id.textView_DefFareName));
	}

	@Test
	public void coachMarksCloseForNowOrForGood() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.coachView).getVisibility());
		main.findViewById(R.id.closeBtn).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.coachView).getVisibility());

		// A new start shows the coach marks again, so closeBtn hides them only on the current
		// screen.
		main = Starter.start(Starter.JOINED_LINE);
		assertEquals(View.VISIBLE, main.findViewById(R.id.coachView).getVisibility());
		main.findViewById(R.id.neverNotViewBtn).performClick();
		assertEquals(View.GONE, main.findViewById(R.id.coachView).getVisibility());

		// The third start keeps them hidden, so the neverNotViewBtn choice outlives the screen.
		assertEquals(View.GONE, Starter.start(Starter.JOINED_LINE).findViewById(R.id.coachView).getVisibility());
	}

	@Test
	public void backClearsTheDownloadChecksBeforeLeaving() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		CheckBox download = (CheckBox) main.findViewById(R.id.appView).findViewById(R.id.appSettingBtn);
		// Checking one app in the grid shows the download bar.
		download.performClick();
		assertEquals(View.VISIBLE, main.findViewById(R.id.appDownLoadBtn).getVisibility());

		// The first back only clears the checks and hides the bar; only the second back leaves the
		// screen.
		main.onBackPressed();
		assertEquals(View.GONE, main.findViewById(R.id.appDownLoadBtn).getVisibility());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void mainOpenedAfterTheStartUpWasLeftGoesThroughTheIntroFirst() throws Exception {
		// A full start runs first, so the app's data is in place before main is built directly.
		Starter.start(Starter.JOINED_LINE);
		TServiceMainActivity.IS_FIRST = true; // as the intro sets it when the user backs out of it
		// Built without Starter, so the intent it starts is read by the settle call below.
		Activity main = Robolectric.buildActivity(TServiceMainActivity.class).setup().get();

		// With IS_FIRST set, main finishes at once and starts the intro instead.
		assertTrue(main.isFinishing());
		Intent next = Starter.settle();
		assertEquals(TserviceIntro.class.getName(), next.getComponent().getClassName());
		// Following the intro's chain of screens leads back to the main screen.
		assertTrue(Starter.follow(next) instanceof TServiceMainActivity);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// isShown needs every ancestor to be visible as well; the walk still descends into hidden
		// groups but adds nothing from them, and the depth-first order gives screen order.
		if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
