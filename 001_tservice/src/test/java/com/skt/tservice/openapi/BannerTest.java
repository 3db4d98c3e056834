/*
 * Opens the banner detail screen from an internal banner link whose url parameter carries the
 * event page. It then checks the page's WebView: the page loads, its script bridge is exposed as
 * TServiceAppBridge with annotated public methods, and a two-button native popup answers by
 * calling the page's callback. It also checks that a tservice link tapped in the page leaves as an
 * activity intent. OpenApiTest.open builds the incoming link.
 */
package com.skt.tservice.openapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.bannerview.BannerDetailActivity;
import com.skt.tservice.bridge.TServiceAppBridge;

/** The banner page from an internal banner link: the event page, its script bridge and its links. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
	/**
	 * The event page the banner link points to, passed as the link's url parameter.
	 */
	static final String PAGE = "http://api.prod.example:9001/tservice/event/E1.html";

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	Activity openBannerPage() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		// Uri.encode keeps the page address's own colon, slashes and dot from breaking up the
		// banner link's query.
		Activity page = Starter.follow(OpenApiTest.open("tservice://banner/detail?viewtype=internal&url=" + Uri.encode(PAGE)));
		assertTrue(page instanceof BannerDetailActivity);
		return page;
	}

	@Test
	public void pageCallsTheBridgeAndItsPopupAnswersThePageCallback() throws Exception {
		Activity page = openBannerPage();
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wvWebView));
		assertEquals(PAGE, web.getLastLoadedUrl());
		TServiceAppBridge bridge = (TServiceAppBridge) web.getJavascriptInterface("TServiceAppBridge");
		// On this SDK a page sees only the methods marked as script interface.
		for (Method m : TServiceAppBridge.class.getDeclaredMethods()) {
			// setWebView is left out of the annotation check.
			if (Modifier.isPublic(m.getModifiers()) && !m.getName().equals("setWebView")) {
				assertTrue(m.getName(), m.isAnnotationPresent(JavascriptInterface.class));
			}
		}
		// getDeviceMDN answers with the joined line.
		assertEquals(Starter.JOINED_LINE, bridge.getDeviceMDN());

		// The page's script runs on the WebView's own thread.
		Thread script = new Thread(() -> bridge.showNativePopup2Btn("이벤트 응모", "이벤트에 응모하시겠습니까?", true, "onApply"));
		script.start();
		script.join();
		// The popup is requested from the script's thread, so the test settles before reading the
		// dialog.
		Starter.settle();
		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("이벤트에 응모하시겠습니까?", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
		popup.findViewById(R.id.btPositive).performClick();
		Starter.settle();

		assertEquals("javascript:onApply(true);", web.getLastLoadedUrl());
	}

	@Test
	public void linkTappedInThePageGoesOutAsATserviceLink() throws Exception {
		Activity page = openBannerPage();
		WebView web = (WebView) page.findViewById(R.id.wvWebView);
		String link = "tservice://shortcut/detail?name=specialPack";

		// Returning true means the WebView does not load the link itself. The app starts it as an
		// activity instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		Intent out = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(OpenApiHandlerActivity.TSERVICE_INTENT_ACTION, out.getAction());
		assertEquals(link, out.getDataString());
		// The outgoing intent carries targetId B1 along with the link.
		assertEquals("B1", out.getStringExtra("targetId"));
	}
}
