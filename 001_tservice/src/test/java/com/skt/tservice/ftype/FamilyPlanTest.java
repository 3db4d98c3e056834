/*
 * Drives the family plan screens end to end under Robolectric. Each test starts the app as one
 * line through Starter, then reaches a screen through the main screen's family card or a tservice
 * deep link, and checks what the screens show after the backend answers. setUp brings the backend,
 * the contacts and the verified, password-set state back to the same start before every test, so
 * amounts such as the mother's 300MB start from the same values. Starter.settle runs pending work
 * and returns an Intent, which Starter.follow opens as the next screen. The helpers below wrap the
 * click sequences the tests share.
 */
package com.skt.tservice.ftype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.Contacts;
import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceInfoView;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.ftype.benefit.FTypeBenefitActivity;
import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.onepass.FTypeOnepassActivity;
import com.skt.tservice.ftype.sentgift.FTypeDataShareMemberItem;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftView;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.preference.TServicePreference;

/** The family plan's data shares and requests, its guide, join and benefit pages and the roaming one-pass, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FamilyPlanTest {
	/** Family F1: the mother (nicknamed "엄마", 300MB left to give) and her son (no nickname). */
	static final String MOTHER = "01099990000", SON = Starter.JOINED_LINE;
	/** An individual line outside the family plan. */
	static final String OUTSIDER = "01022223333";
	/**
	 * Deep-link prefix; link() appends the screen name and its paramKeyN/paramValueN pairs.
	 */
	static final String LINK = "tservice://shortcut/detail?name=";

	/**
	 * The Robolectric application, used for the preferences and for building explicit intents.
	 */
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Every test starts from the backend's reset state, so a share made in one test does not
		// lower the 300MB another test expects.
		BackendServer.start().reset();
		Contacts.register();
		// The owner verified the line and set the app password earlier on this phone.
		TServicePreference.getInstance().saveVerifyUserPreference(context, true);
		// send() types this same password into the share dialog, so the two must match.
		TServicePreference.getInstance().setPassword(context, "1234");
	}

	@Test
	public void shareFromTheCardMovesDataToTheChosenMember() throws Exception {
		Activity main = Starter.start(MOTHER);
		View tab = shareScreen(main).findViewById(R.id.sentgift_View);
		ListView family = (ListView) tab.findViewById(R.id.myFamily_ListView);
		// The mother's family list holds a single member, the son, and clicking row 0 selects him
		// before Next.
		assertEquals(1, family.getAdapter().getCount());
		family.performItemClick(family.getAdapter().getView(0, null, family), 0, 0);
		// The son has no nickname, so he is listed under a default label rather than a name.
		assertEquals("소중한 가족", ((FTypeDataShareMemberItem) family.getAdapter().getItem(0)).name);
		tab.findViewById(R.id.sentgift_btn_Next).performClick();
		Starter.settle();

		// Opens the amount popup; pick then chooses from the list that popup shows.
		tab.findViewById(R.id.dataBox_dialog_layout).performClick();
		pick("200MB");
		send(tab);
		assertEquals("T 데이터 공유하기가 완료 되었습니다.", text(tab, R.id.gift_complete_Title));
		assertEquals("200MB", text(tab, R.id.user_data_TextView));

		// Reopening reloads from the backend: the 300MB she could give, minus the 200MB sent,
		// leaves 100, and the son's share tops the recent list.
		View again = shareScreen(main).findViewById(R.id.sentgift_View);
		assertEquals("100", FTypeSentGiftView.getData());
		FTypeDataShareMemberItem latest = (FTypeDataShareMemberItem) ((ListView) again.findViewById(R.id.latestGift_ListView)).getAdapter().getItem(0);
		assertEquals(SON, latest.mdn);
		assertEquals("200", latest.sharedData);
	}

	@Test
	public void askFromTheDeepLinkIsAnsweredWithAtMostWhatCanBeShared() throws Exception {
		Starter.start(MOTHER);
		Activity share = Starter.follow(link("ftypeDataShare&paramKey1=Target&paramValue1=sendDataGift&paramKey2=MDN&paramValue2=" + SON
				+ "&paramKey3=Name&paramValue3=아들&paramKey4=DataAmount&paramValue4=500MB"));
		assertTrue(share instanceof FTypeSentGiftActivity);
		View tab = share.findViewById(R.id.sentgift_View);
		assertEquals("아들", text(tab, R.id.user_name));
		// The link asks for 500MB but the mother can give at most 300MB, so the message names both
		// and the amount field is preset to the cap.
		assertTrue(text(tab, R.id.data_Info_Name_Blue_TextView).contains("조르기한 데이터는500MB이며, 고객님은 최대 300MB까지"));
		assertEquals("300MB", text(tab, R.id.sentGift_data_TextView));

		send(tab);
		// The finished share records the capped 300MB, not the 500MB asked.
		assertEquals("300MB", text(tab, R.id.user_data_TextView));
	}

	@Test
	public void askingAMemberForDataIsDeliveredByPush() throws Exception {
		Starter.start(MOTHER);
		// The Target extra picks the tab the screen opens on; getDataGift shows the ask tab.
		Activity share = Starter.follow(new Intent(context, FTypeSentGiftActivity.class).putExtra("Target", "getDataGift"));
		View tab = share.findViewById(R.id.getgift_View);
		assertEquals(View.VISIBLE, tab.getVisibility());
		assertEquals(View.VISIBLE, tab.findViewById(R.id.latestGift_TextView).getVisibility());
		ListView family = (ListView) tab.findViewById(R.id.myFamily_ListView);
		family.performItemClick(family.getAdapter().getView(0, null, family), 0, 0);
		tab.findViewById(R.id.sentgift_btn_Next).performClick();

		tab.findViewById(R.id.dataBox_dialog_layout).performClick();
		pick("500MB");
		// The ask goes out on this click and a settle; unlike send(), no password dialog is
		// answered.
		tab.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();
		assertEquals("T 데이터 조르기가 완료 되었습니다.", text(tab, R.id.gift_complete_Title));
		assertEquals("500MB", text(tab, R.id.user_data_TextView));
	}

	@Test
	public void cancellingAScreenLeftUnderASecondOneClosesIt() throws Exception {
		Starter.start(MOTHER);
		// Each pass opens the same screen twice, closes the newer copy, then cancels the older one
		// and confirms the popup; the older one must still finish, and targets[i] in the assertion
		// names the pass that failed.
		String[] targets = { "getDataGift", "sendDataGift" };
		int[] tabs = { R.id.getgift_View, R.id.sentgift_View };
		for (int i = 0; i < tabs.length; i++) {
			Intent screen = new Intent(context, FTypeSentGiftActivity.class).putExtra("Target", targets[i]);
			Activity first = Starter.follow(screen);
			Starter.follow(screen).finish();
			first.findViewById(tabs[i]).findViewById(R.id.sentgift_btn_Cancel).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
			assertTrue(targets[i], first.isFinishing());
		}
	}

	@Test
	public void lineOutsideThePlanReadsTheProgramGuide() throws Exception {
		FTypeView card = card(Starter.start(OUTSIDER));
		// A line outside the plan sees the not-joined layout, which carries the guide and join
		// buttons.
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_notJoined).getVisibility());
		card.findViewById(R.id.btn_show_benifit).performClick();
		// settle returns the Intent the button started, and follow opens it as the guide screen.
		Activity guide = Starter.follow(Starter.settle());

		assertTrue(guide instanceof ServiceBenefitGuideActivity);
		assertEquals("T 가족혜택 프로그램", text(guide.getWindow().getDecorView(), R.id.textview_subtitle));
		// page waits until the fetched guide HTML has been loaded into the web view.
		ShadowWebView.LoadDataWithBaseURL page = page(guide, R.id.webview_servicebenefit);
		assertEquals("http://api.prod.example:9001/tservice/ftype/", page.baseUrl);
		// Passing page.data as the message prints the loaded HTML when the heading is missing.
		assertTrue(page.data, page.data.contains("<h3>T 가족혜택 프로그램</h3>"));
	}

	@Test
	public void joinRequestIsRecordedAndTheCardStopsOfferingIt() throws Exception {
		FTypeView card = card(Starter.start(OUTSIDER));
		card.findViewById(R.id.btn_not_joined).performClick();
		Activity join = Starter.follow(Starter.settle());
		assertTrue(join instanceof ServiceJoinRqActivity);
		assertTrue(page(join, R.id.webview_serviceguid).data.contains("T 가족혜택 프로그램 간편 가입"));

		// Confirming sends the join request; the popup's positive button then closes the join
		// screen.
		join.findViewById(R.id.btn_confirm).performClick();
		Starter.settle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(text(popup.getWindow().getDecorView(), R.id.tvContent).startsWith("간편 가입이 요청되었습니다."));
		popup.findViewById(R.id.btPositive).performClick();
		assertTrue(join.isFinishing());

		// The next time the app starts, the card no longer offers the request.
		card = card(Starter.start(OUTSIDER));
		// A fresh start reads the recorded request back, hiding the button and showing the string
		// resource in place of the offer.
		assertEquals(View.GONE, card.findViewById(R.id.btn_not_joined).getVisibility());
		assertEquals(context.getString(R.string.ftype_infoview_serviceguid_09), text(card, R.id.textview_notijoined));
	}

	@Test
	public void memberBenefitsPageOpensFromTheCard() throws Exception {
		FTypeView card = card(Starter.start(MOTHER));
		card.findViewById(R.id.btn_benefit).performClick();
		Activity benefit = Starter.follow(Starter.settle());

		assertTrue(benefit instanceof FTypeBenefitActivity);
		assertTrue(page(benefit, R.id.benefitWebView).data.contains("<h3>T 가족혜택 프로그램 가입자 혜택</h3>"));
	}

	@Test
	public void roamingOnePassIsRegisteredOnce() throws Exception {
		Starter.start(MOTHER);
		Activity onepass = Starter.follow(link("ftypeRoaming"));
		assertTrue(onepass instanceof FTypeOnepassActivity);
		assertTrue(page(onepass, R.id.benefitWebView).data.contains("<h3>해외로밍 원패스 쿠폰</h3>"));
		// Before registration the button area is shown.
		assertEquals(View.VISIBLE, onepass.findViewById(R.id.layout_btnarea).getVisibility());

		onepass.findViewById(R.id.btn_confirm).performClick();
		Starter.settle();
		assertEquals("해외로밍 쿠폰이 등록되었습니다.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
		// Registering hides the buttons on this screen at once, and a new screen from the same
		// link keeps them hidden, so the new screen also learns of the registration.
		assertEquals(View.GONE, onepass.findViewById(R.id.layout_btnarea).getVisibility());

		Activity again = Starter.follow(link("ftypeRoaming"));
		assertEquals(View.GONE, again.findViewById(R.id.layout_btnarea).getVisibility());
	}

	@Test
	public void requestsAlreadyMadeAreRefused() throws Exception {
		Starter.start(MOTHER);
		// This screen opens before the coupon is registered, so it still offers the button.
		Activity stale = Starter.follow(link("ftypeRoaming"));
		// Meanwhile the coupon is registered from a second screen.
		Starter.follow(link("ftypeRoaming")).findViewById(R.id.btn_confirm).performClick();
		Starter.settle();
		stale.findViewById(R.id.btn_confirm).performClick();
		Starter.settle();
		// The stale screen's second registration is refused with a toast.
		assertEquals("이미 등록된 해외로밍 원패스 쿠폰입니다.", ShadowToast.getTextOfLatestToast());

		// A member following the join link is told the line has joined already.
		Activity join = Starter.follow(link("ftypeJoinRq"));
		join.findViewById(R.id.btn_confirm).performClick();
		Starter.settle();
		assertEquals("이미 T 가족혜택 프로그램에 가입된 회선입니다.", ShadowToast.getTextOfLatestToast());
		// A refused join leaves the screen open, unlike the accepted request in
		// joinRequestIsRecordedAndTheCardStopsOfferingIt.
		assertFalse(join.isFinishing());
	}

	/** Swipes the main screen's info cards to the family plan card. */
	static FTypeView card(Activity main) throws Exception {
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// Moves the pager to item 6 and then to 7, and settles before the card is read from the
		// info view.
		pager.setCurrentItem(6);
		pager.setCurrentItem(7);
		Starter.settle();
		return ((TServiceInfoView) main.findViewById(R.id.infoView)).getFTypeView();
	}

	/** The card's "T data 선물하기" button. */
	static Activity shareScreen(Activity main) throws Exception {
		card(main).findViewById(R.id.btn_datasharing).performClick();
		// Returns the share screen the button opened.
		return Starter.follow(Starter.settle());
	}

	Intent link(String rest) {
		// setClass makes the intent explicit, so it goes straight to OpenApiHandlerActivity with
		// the built URI as its data.
		return new Intent(Intent.ACTION_VIEW, Uri.parse(LINK + rest)).setClass(context, OpenApiHandlerActivity.class);
	}

	/** Presses the share button and gives the app password. */
	static void send(View tab) throws Exception {
		tab.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		// The share click opens the password dialog, which is the newest dialog at this point.
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.popup_input_password_EditText)).setText("1234");
		password.findViewById(R.id.password_input_dialog_Button_OK).performClick();
		Starter.settle();
	}

	/**
	 * Clicks the row whose title equals the given amount in the newest dialog's list, passing no
	 * row view; fails the test when no row matches.
	 */
	static void pick(String title) {
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemList);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (title.equals(((SelectItemInfo) list.getAdapter().getItem(i)).mTitle)) {
				list.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError(title + " not offered");
	}

	/** The page the screen's web view shows once WebTask has fetched it. */
	static ShadowWebView.LoadDataWithBaseURL page(Activity screen, int id) throws Exception {
		ShadowWebView web = shadowOf((WebView) screen.findViewById(id));
		// Polls up to 250 times, sleeping 20 ms and running the main looper each round, so about 5
		// s at most; if nothing loads, null is returned and the caller fails on its field access.
		for (int i = 0; i < 250 && web.getLastLoadDataWithBaseURL() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		return web.getLastLoadDataWithBaseURL();
	}

	static String text(View parent, int id) {
		// Reads a TextView's text under any parent view, such as a tab, a card or a window's decor
		// view.
		return ((TextView) parent.findViewById(id)).getText().toString();
	}
}
