/*
 * Drives FindMemberPopupActivity with a dataGift deep link in three member states, which Starter
 * and the preference singleton set up, and checks which screen the popup starts. check() builds
 * the popup with the link as its intent data and sets it up. It then lets Starter.settle() run
 * pending work, returns the next started intent and requires the popup to be finishing. Each test
 * resets the stub backend first, so server state from one test does not carry into the next.
 */
package com.skt.tservice.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
import android.net.Uri;

import com.skt.tservice.Starter;
import com.skt.tservice.TserviceIntro;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.preference.TServicePreference;

/** The deep link with a member check (FindMemberPopupActivity), as another app starts it with the link. */
@RunWith(RobolectricTestRunner.class)
public class FindMemberTest {
	/**
	 * Reuses OpenApiTest.PARAMS so the verified case can use the shared assertScreenWithParams
	 * check; the other two tests compare this exact string with the stored pending link.
	 */
	static final String LINK = "tservice://shortcut/detail?name=dataGift" + OpenApiTest.PARAMS;

	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	/** Starts the popup with the link; returns the screen it starts once it settles. */
	Intent check() throws Exception {
		// The link goes in as the intent data, as another app's view intent would carry it;
		// setup() runs the popup's lifecycle up to resumed.
		Activity popup = Robolectric.buildActivity(FindMemberPopupActivity.class, new Intent(context, FindMemberPopupActivity.class).setData(Uri.parse(LINK))).setup().get();
		Intent next = Starter.settle();
		// The popup must close itself whichever screen it hands over to.
		assertTrue(popup.isFinishing());
		return next;
	}

	@Test
	public void verifiedMemberGoesStraightToTheScreen() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		// A joined line alone is not enough for the direct path; the owner's verification flag
		// must also be set.
		pref.saveVerifyUserPreference(context, true);

		OpenApiTest.assertScreenWithParams(SentGiftActivity.class, check());
	}

	@Test
	public void lineNotJoinedIsSentToJoinWithTheLinkKept() throws Exception {
		// This number is not a joined line in the stub backend, which is what makes this the
		// not-joined case.
		Starter.start("01055556666");

		assertEquals(TserviceIntro.class.getName(), check().getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("T서비스 회원 가입 및 명의 인증 완료 후 서비스를 이용 하실 수 있습니다."));
		// The whole link, query included, is kept unchanged in the preference as the pending
		// open-API process.
		assertEquals(LINK, pref.getNextOpenApiProcess(context));
	}

	@Test
	public void unverifiedMemberIsSentThroughVerificationWithTheLinkKept() throws Exception {
		Starter.start(Starter.JOINED_LINE);

		Intent intro = check();
		assertEquals(TserviceIntro.class.getName(), intro.getComponent().getClassName());
		assertTrue(ShadowToast.showedToast("명의 인증 후 서비스를 이용 하실 수 있습니다."));
		// Setting up the intro with the intent the popup started continues the start-up flow;
		// because the owner is unverified, settling yields the verification screen rather than the
		// gift screen.
		Robolectric.buildActivity(TserviceIntro.class, intro).setup();
		Intent verify = Starter.settle();
		assertEquals(TserviceVerifyUserActivity.class.getName(), verify.getComponent().getClassName());
		assertEquals(LINK, pref.getNextOpenApiProcess(context));
	}
}
