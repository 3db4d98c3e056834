/*
 * Imitates the phone's push agent by broadcasting its intents to the app and checks how the app
 * replies. It registers its token as hex, answers the availability check with a register request,
 * and stores known message pushes. It alerts by mini popup, status-bar notification or badge,
 * depending on what is in front, and acknowledges the push. Permit-list pushes are passed on to
 * another installed program. Other programs are faked by installing package entries whose services
 * have intent filters, and the app in front is faked through the activity manager's shadow. Setup
 * resets the stub backend and gives the phone the joined line's number.
 */
package com.skt.tservice.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.bridge.TServiceAppBridge;
import com.skt.tservice.message.popup.MessageMiniPopupActivity;
import com.skt.tservice.message.popup.MessagePopupActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TServiceLocalMessageAPI;

/** What the phone's push agent delivers: the app's token, new messages and permit-list updates. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
	/**
	 * Prefix of the agent's broadcast actions; REGISTRATION, SERVICE_AVAILABILITY and MESSAGE are
	 * appended to it.
	 */
	static final String AOM = "com.skt.aom.intent.receive.";

	Application app = RuntimeEnvironment.getApplication();
	TServiceLocalMessageAPI db = TServiceLocalMessageAPI.newInstance();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		shadowOf(app.getSystemService(TelephonyManager.class)).setLine1Number(Starter.JOINED_LINE);
	}

	/** The push agent's broadcast to this app. */
	void push(Intent intent) {
		// Every push carries the app's package name as a category, which addresses the broadcast
		// to this app.
		app.sendBroadcast(intent.addCategory(app.getPackageName()));
	}

	Intent message(String payload) {
		// The payload is only the message id as bytes. transactionId 7 is the value the ACK must
		// echo back.
		return new Intent(AOM + "MESSAGE").putExtra("message", payload.getBytes()).putExtra("transactionId", 7);
	}

	/** The package whose screen is in front. */
	void inFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// Only topActivity's package matters, so the task carries nothing else.
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	/** Another program of the phone, with a service taking the actions. */
	void install(String packageName, int versionCode, String... serviceActions) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.versionCode = versionCode;
		// Installing the package and a service with filters for the given actions lets the app
		// resolve and start service intents aimed at that program.
		shadowOf(app.getPackageManager()).installPackage(info);
		ComponentName service = new ComponentName(packageName, packageName + ".Service");
		shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
		for (String action : serviceActions) {
			shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter(action));
		}
	}

	@Test
	public void tokenIsRegisteredWithTheServer() throws Exception {
		// Thirty bytes from 0xA0 to 0xBD make a known token. Each byte is formatted as two
		// upper-case hex digits, so the stored preference must equal that 60-character string.
		byte[] token = new byte[30];
		StringBuilder hex = new StringBuilder();
		for (int i = 0; i < token.length; i++) {
			token[i] = (byte) (0xA0 + i);
			hex.append(String.format("%02X", 0xA0 + i));
		}
		push(new Intent(AOM + "REGISTRATION").putExtra("token", token));
		Starter.settle();

		assertEquals(hex.toString(), TServicePreference.getInstance().loadAOMCTokenPreference(app));
	}

	@Test
	public void mainScreenAsksTheAgentWhichAnswersAvailableAndTheAppRegisters() throws Exception {
		install("com.skt.aom", 1, "com.skt.aom.intent.send.CHECK_SERVICE_AVAILABILITY", "com.skt.aom.intent.send.REGISTER");
		Starter.start(Starter.JOINED_LINE);
		List<Intent> started = new ArrayList<Intent>();
		// Drains every started service so the check does not depend on the order in which they
		// were started.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) started.add(i);
		assertTrue(started.stream().anyMatch(i -> "com.skt.aom.intent.send.CHECK_SERVICE_AVAILABILITY".equals(i.getAction())
				&& "com.skt.aom".equals(i.getPackage()) && app.getPackageName().equals(i.getStringExtra("package"))));

		// Status 1 is the availability answer, to which the app replies by starting REGISTER on
		// the agent.
		push(new Intent(AOM + "SERVICE_AVAILABILITY").putExtra("status", 1));
		Starter.settle();
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.skt.aom.intent.send.REGISTER", register.getAction());
		assertEquals(app.getPackageName(), register.getStringExtra("package"));
		assertTrue(register.getBooleanExtra("needSAEvent", false));
	}

	@Test
	public void newMessageWithTheAppInFrontShowsTheMiniPopup() throws Exception {
		install("com.skt.aom", 1, "com.skt.aom.intent.send.ACK");
		// With the app's own package in front, a new message shows the mini popup.
		inFront(app.getPackageName());
		push(message("M3"));
		Intent mini = Starter.settle();

		// The push carried only the id M3, yet the provider row has M3's title, so the app got the
		// message's details from the backend.
		assertEquals("가까운 매장 안내", db.getMessageItem(app, "M3").getMsgTitle());
		assertEquals(MessageMiniPopupActivity.class.getName(), mini.getComponent().getClassName());
		Intent ack = shadowOf(app).getNextStartedService();
		assertEquals("com.skt.aom.intent.send.ACK", ack.getAction());
		// The ACK echoes the push's transaction id.
		assertEquals(7, ack.getIntExtra("transactionId", 0));
		Activity popup = Starter.follow(mini);
		// Tapping the mini popup's root opens the full popup for the same id.
		popup.findViewById(R.id.llidMenuRoot).performClick();
		Intent open = shadowOf(popup).getNextStartedActivity();
		assertEquals(MessagePopupActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("M3", open.getStringExtra("msgId"));
	}

	@Test
	public void newMessageWithTheAppClosedGoesToTheStatusBar() throws Exception {
		// No task of the app runs: the phone lists none.
		push(message("M1"));

		// With nothing in front, no activity starts. The alert appears as notification 1 instead.
		assertNull(Starter.settle());
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		assertEquals("T 메시지", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("이달의 혜택 안내", n.extras.getString(Notification.EXTRA_TEXT));
		// The content intent carries the message id, so the popup it opens knows which message to
		// show.
		assertEquals("M1", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("msgId"));
	}

	@Test
	public void popupPageFromTheNotificationGetsTheNativePopupsAnswer() throws Exception {
		push(message("M1"));
		Starter.settle();
		Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
		// Following the notification's saved intent opens the popup as a tap on the notification
		// would.
		Activity popup = Starter.follow(shadowOf(n.contentIntent).getSavedIntent());
		ShadowWebView web = shadowOf((WebView) popup.findViewById(R.id.wvMsgView));
		TServiceAppBridge bridge = (TServiceAppBridge) web.getJavascriptInterface("TServiceAppBridge");

		bridge.showNativePopup2Btn("이벤트 응모", "응모하시겠습니까?", true, "onApply");
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
		Starter.settle();

		// The positive answer calls the page's callback with true by loading a javascript:
		// address.
		assertEquals("javascript:onApply(true);", web.getLastLoadedUrl());
	}

	@Test
	public void badgeCountsEachNewMessageInTheBackground() throws Exception {
		// A launcher in front means the app runs in the background, where each new message raises
		// the badge.
		inFront("com.android.launcher");
		push(message("M1"));
		Starter.settle();
		push(message("M3"));
		Starter.settle();

		List<Integer> badges = new ArrayList<Integer>();
		for (Intent i : shadowOf(app).getBroadcastIntents()) {
			// A missing extra would read -1. The counts must go 1, then 2, across the two
			// messages.
			if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) badges.add(i.getIntExtra("badge_count", -1));
		}
		assertEquals(List.of(1, 2), badges);
	}

	@Test
	public void permitPushAsksTheUtilityToRefreshItsList() throws Exception {
		install("com.skt.tservice.utility", 2, "com.skt.tservice.utility.intent.LIST_UPDATE");
		// A payload starting with @PERMIT@ is a permit-list update, not a message. needAck false
		// goes with the check below that no second service is started.
		push(message("@PERMIT@3").putExtra("needAck", false));
		Starter.settle();

		Intent update = shadowOf(app).getNextStartedService();
		assertEquals("com.skt.tservice.utility.intent.LIST_UPDATE", update.getAction());
		// The number after the prefix is passed on as the string push_count.
		assertEquals("3", update.getStringExtra("push_count"));
		assertNull(shadowOf(app).getNextStartedService());
		// No message row is stored for a permit push.
		assertEquals(0, db.getMessageAll(app).size());
	}

	@Test
	public void unknownOrRepeatedMessageIsNotStoredOrAlertedAgain() throws Exception {
		inFront(app.getPackageName());
		push(message("M9"));
		// M9 is unknown to the stub backend, so nothing starts and nothing is stored.
		assertNull(Starter.settle());
		assertNull(db.getMessageItem(app, "M9"));

		push(message("M3"));
		Starter.settle();
		push(message("M3"));
		// The second push of M3 starts nothing and still leaves one row, so a repeated message is
		// dropped.
		assertNull(Starter.settle());
		assertEquals(1, db.getMessageAll(app).size());
	}
}
