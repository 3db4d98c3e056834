/*
 * Fires tservice: links at OpenApiHandlerActivity the way the package manager resolves them, and
 * checks where each link lands. fire() builds the intent with the custom action and a targetId
 * extra, asserts that the manifest maps it to the handler, and sets the handler up. open() also
 * requires the handler to finish and returns the next activity started on the application, or
 * null. Named screens open directly. Gift and family links detour through TserviceIntro while the
 * link is held as the pending process. Runpackage and banner links start an outside app or the
 * banner page, and the TM link goes to the stub backend.
 */
package com.skt.tservice.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.skt.tservice.Starter;
import com.skt.tservice.TserviceIntro;
import com.skt.tservice.applist.AppListDetailActivity;
import com.skt.tservice.bannerview.BannerDetailActivity;
import com.skt.tservice.ftype.benefit.FTypeBenefitActivity;
import com.skt.tservice.ftype.infoview.FTypeSwitchDataActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceBenefitGuideActivity;
import com.skt.tservice.ftype.joinguideactivity.ServiceJoinRqActivity;
import com.skt.tservice.ftype.onepass.FTypeOnepassActivity;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.message.AllMessageBoxActivity;
import com.skt.tservice.message.SearchAroundAgentActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.refill.RefillCouponActivity;
import com.skt.tservice.setting.SettingActivity;
import com.skt.tservice.specialpack.SpecialPackActivity;

/** tservice: links as banners, pages and other apps fire them (action tservice.intent.action.VIEW), and the TM request link. */
@RunWith(RobolectricTestRunner.class)
public class OpenApiTest {
	/**
	 * Two pairs in the paramKeyN/paramValueN form; assertScreenWithParams expects them on the
	 * started screen as the extras from=banner and seq=7.
	 */
	static final String PARAMS = "&paramKey1=from&paramValue1=banner&paramKey2=seq&paramValue2=7";

	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	/** Fires the link as processUriScheme does, runs the activity the manifest picks for it and returns the handler. */
	static Activity fire(String link) {
		// The targetId extra B1 is what the internal banner case later reads back from
		// BannerDetailActivity's intent.
		Intent intent = new Intent(OpenApiHandlerActivity.TSERVICE_INTENT_ACTION, Uri.parse(link)).putExtra("targetId", "B1");
		// Resolving through the package manager tests the manifest's intent filter for this action
		// and scheme, not just the handler's code.
		ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		assertEquals(OpenApiHandlerActivity.class.getName(), handler.activityInfo.name);
		return Robolectric.buildActivity(OpenApiHandlerActivity.class, intent).setup().get();
	}

	/** Fires the link; returns the screen it starts (null when none). */
	static Intent open(String link) {
		assertTrue(fire(link).isFinishing());
		// getNextStartedActivity takes one intent off the application's started queue, so each
		// open() sees only what its own link started; a link that starts nothing yields null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static void assertScreenWithParams(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals("banner", intent.getStringExtra("from"));
		assertEquals("7", intent.getStringExtra("seq"));
		// Besides the two params, every forwarded intent must carry isActivityFinished set to
		// true.
		assertTrue(intent.getBooleanExtra("isActivityFinished", false));
	}

	@Test
	public void namedLinksOpenTheirScreensWithTheirParams() throws Exception {
		Object[][] direct = { { "allMessageBox", AllMessageBoxActivity.class }, { "appListDetail", AppListDetailActivity.class },
				{ "specialPack", SpecialPackActivity.class }, { "appSetting", SettingActivity.class },
				{ "searchAroundAgent", SearchAroundAgentActivity.class }, { "tmSaveMdn", TMSavePopupActivity.class } };
		for (Object[] d : direct) {
			assertScreenWithParams((Class<?>) d[1], open("tservice://shortcut/detail?name=" + d[0] + PARAMS));
		}
		// Another path (detailDirect) and another host (crmservice) map the same names to the same
		// screens.
		assertScreenWithParams(SpecialPackActivity.class, open("tservice://shortcut/detailDirect?name=specialPack" + PARAMS));
		assertScreenWithParams(AllMessageBoxActivity.class, open("tservice://crmservice/detail?name=allMessageBox" + PARAMS));
	}

	@Test
	public void giftAndFamilyLinksGoThroughTheStartUpFlowFirst() throws Exception {
		// A joined line and a verified owner let the intro pass straight through to each target
		// screen.
		Starter.start(Starter.JOINED_LINE);
		pref.saveVerifyUserPreference(context, true);
		Object[][] verified = { { "dataGift", SentGiftActivity.class }, { "refillCoupon", RefillCouponActivity.class },
				{ "ftypeDataShare", FTypeSentGiftActivity.class }, { "ftypeSwitchData", FTypeSwitchDataActivity.class },
				{ "ftypeRoaming", FTypeOnepassActivity.class }, { "ftypeJoinRq", ServiceJoinRqActivity.class },
				{ "ftypeBenefitGuide", ServiceBenefitGuideActivity.class }, { "ftypeBenefitView", FTypeBenefitActivity.class } };
		for (Object[] v : verified) {
			String link = "tservice://shortcut/detail?name=" + v[0] + PARAMS;
			Intent intro = open(link);
			assertEquals(TserviceIntro.class.getName(), intro.getComponent().getClassName());
			// Before the intro runs, the exact link is stored as pending.
			assertEquals(link, pref.getNextOpenApiProcess(context));

			Robolectric.buildActivity(TserviceIntro.class, intro).setup();
			assertScreenWithParams((Class<?>) v[1], Starter.settle());
			// Once the intro forwards, the pending link is cleared to the empty string, so each
			// loop pass starts with no pending link.
			assertEquals("", pref.getNextOpenApiProcess(context));
		}
	}

	@Test
	public void giftLinkAsksAnUnverifiedOwnerToVerifyFirst() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		Intent intro = open("tservice://shortcut/detail?name=dataGift" + PARAMS);
		Robolectric.buildActivity(TserviceIntro.class, intro).setup();

		Intent verify = Starter.settle();
		assertEquals(TserviceVerifyUserActivity.class.getName(), verify.getComponent().getClassName());
		// On this path the verification screen gets verifyUserType 0, and the pending link still
		// names dataGift.
		assertEquals("0", verify.getStringExtra("verifyUserType"));
		assertTrue(pref.getNextOpenApiProcess(context).contains("name=dataGift"));
	}

	@Test
	public void runpackageStartsTheInstalledAppWithTheParams() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.tnavi");
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "com.example.tnavi";
		app.activityInfo.name = "com.example.tnavi.Main";
		// Registers a launcher entry for the package so the package manager can resolve its main
		// activity; the second link names a package with no such entry.
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(main, app);

		Intent started = open("tservice://runpackage/detail?pkgname=com.example.tnavi" + PARAMS);
		assertEquals("com.example.tnavi.Main", started.getComponent().getClassName());
		// The link's params reach the outside app as extras too.
		assertEquals("7", started.getStringExtra("seq"));

		// With no launcher entry nothing starts, and a toast is shown instead.
		assertNull(open("tservice://runpackage/detail?pkgname=com.example.tcloud"));
		assertEquals("어플리케이션이 설치되지 않았습니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void bannerLinksOpenTheBrowserOrTheBannerPage() throws Exception {
		String page = "http://api.prod.example:9001/tservice/event/E1.html";
		// The page URL is encoded so its slashes, colon and port survive as a single query value;
		// an external viewtype yields ACTION_VIEW with the decoded URL as data.
		Intent browser = open("tservice://banner/detail?viewtype=external&url=" + Uri.encode(page));
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(page, browser.getDataString());

		Intent inApp = open("tservice://banner/detail?viewtype=internal&url=" + Uri.encode(page));
		// An internal viewtype opens the in-app banner page with the URL as the eventUrl extra.
		assertEquals(BannerDetailActivity.class.getName(), inApp.getComponent().getClassName());
		assertEquals(page, inApp.getStringExtra("eventUrl"));
		assertEquals("B1", inApp.getStringExtra("targetId"));
	}

	@Test
	public void linkNamingNoKnownScreenOrHostOpensNothingAndCloses() throws Exception {
		// An unknown name under a known host, and a known name under an unknown host, both finish
		// the handler without starting anything.
		assertNull(open("tservice://shortcut/detail?name=luckyDraw"));
		assertNull(open("tservice://giftshop/detail?name=allMessageBox"));
	}

	@Test
	public void tmLinkSavesTheRequestOnceAndSaysSo() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		String link = "tservice://shortcut/detail?name=tmSaveMdn&paramKey1=msgID&paramValue1=M1";

		// Starter.follow sets up the TMSavePopupActivity that the link started; the popup sends
		// the save request to the stub backend.
		Starter.follow(open(link));
		assertEquals("TM 저장 요청이 성공되었습니다.", ShadowToast.getTextOfLatestToast());
		// The server keeps it: the same request again is refused.
		Activity again = Starter.follow(open(link));
		// The refusal shows two toasts, the general failure first and then the server's reason as
		// the latest; the popup still finishes.
		assertTrue(ShadowToast.showedToast("TM 저장 요청이 실패되었습니다."));
		assertEquals("이미 상담을 신청하셨습니다.", ShadowToast.getTextOfLatestToast());
		assertTrue(again.isFinishing());
	}
}
