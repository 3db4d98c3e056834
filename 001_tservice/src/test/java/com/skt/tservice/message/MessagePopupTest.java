/*
 * Checks the popup that opens when a message box row is tapped: its title and page, and its save,
 * forward, close and delete buttons. Effects are read back from the local provider, the box's
 * lists, started activities and the use-stats provider. The test reuses MessageBoxTest's seeding
 * and helpers, so the local tab again lists M3 at row 0 and M1 at row 1. The last test seeds four
 * extra unread messages and shows that starting the app then brings up a single count popup that
 * leads to the box.
 */
package com.skt.tservice.message;

import static com.skt.tservice.message.MessageBoxTest.PAGE;
import static com.skt.tservice.message.MessageBoxTest.list;
import static com.skt.tservice.message.MessageBoxTest.openFromMainScreen;
import static com.skt.tservice.message.MessageBoxTest.tick;
import static com.skt.tservice.message.MessageBoxTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.MessageMaxOverPopupActivity;
import com.skt.tservice.provider.TServiceLocalMessageAPI;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.usestats.UseStatsData;

/** A message's popup, opened from the message box. */
@RunWith(RobolectricTestRunner.class)
public class MessagePopupTest {
	Context context = RuntimeEnvironment.getApplication();
	TServiceLocalMessageAPI db = TServiceLocalMessageAPI.newInstance();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		MessageBoxTest.addDeliveredMessages();
	}

	/** Taps a row of the box's local tab: its popup. */
	static Activity popup(Activity box, int row) throws Exception {
		// Outside edit mode, the tap starts the popup. settle returns its intent and follow
		// creates the activity.
		tick(list(box, R.id.mvLocalMsgView), row);
		return Starter.follow(Starter.settle());
	}

	@Test
	public void popupShowsThePageAndSavesTheMessageToTheServerBox() throws Exception {
		Activity box = openFromMainScreen();
		Activity popup = popup(box, 0);
		assertEquals("가까운 매장 안내", ((TextView) popup.findViewById(R.id.tvMsgTitle)).getText().toString());
		// The WebView loads the message's own page, the shared base plus M3.html.
		assertEquals(PAGE + "M3.html", shadowOf((WebView) popup.findViewById(R.id.wvMsgView)).getLastLoadedUrl());

		popup.findViewById(R.id.btSave).performClick();
		Starter.settle();

		// Saving closes the popup and moves M3: it leaves the provider and the local tab and
		// appears first in the server box.
		assertTrue(popup.isFinishing());
		assertNull(db.getMessageItem(context, "M3"));
		assertEquals("이달의 혜택 안내", titles(list(box, R.id.mvLocalMsgView)));
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		assertEquals("가까운 매장 안내|데이터 잔량 안내|설 연휴 고객센터 운영 안내", titles(list(box, R.id.mvServerMsgView)));
	}

	@Test
	public void forwardSendsTheLinkBySmsAndCloseMarksTheMessageRead() throws Exception {
		Activity popup = popup(openFromMainScreen(), 1);

		popup.findViewById(R.id.btFoward).performClick();
		ListView choices = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemList);
		// The first entry of the forward dialog's list is the SMS choice. The click passes only a
		// position, with no row view.
		choices.performItemClick(null, 0, 0);
		Intent sms = shadowOf(popup).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("sms:", sms.getDataString());
		// The body starts with the sender's line in brackets and ends with M1's page address. The
		// sms: URI carries no recipient.
		assertEquals("[" + Starter.JOINED_LINE + "] 님이 T 메시지를 보냈습니다.\n" + PAGE + "M1.html", sms.getStringExtra("sms_body"));

		popup.findViewById(R.id.btClose).performClick();
		assertTrue(popup.isFinishing());
		// Closing marks M1 read in the provider and records a read event with M1 as its target in
		// the first use-stats row.
		assertEquals(1, db.getMessageItem(context, "M1").isMsgRead());
		UseStatsData stat = TserviceUseStatsAPI.newInstance().getUseStatsListAll(context).get(0);
		assertEquals("M1", stat.getTargetId());
		assertEquals(TserviceUseStatsAPI.ACTION_TYPE_TSERVICE_MSG_READ, stat.getType());
	}

	@Test
	public void serverMessagePopupDeletesItFromTheBox() throws Exception {
		Activity box = openFromMainScreen();
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		ListView server = list(box, R.id.mvServerMsgView);
		tick(server, 0);
		Activity popup = Starter.follow(Starter.settle());
		// A server message already sits in the server box, so its popup's save button is disabled.
		assertFalse(popup.findViewById(R.id.btSave).isEnabled());

		popup.findViewById(R.id.btDelete).performClick();
		Starter.settle();

		assertTrue(popup.isFinishing());
		// Delete closes the popup and removes M2, row 0, so one message remains in the server
		// list.
		assertEquals("설 연휴 고객센터 운영 안내", titles(server));
	}

	@Test
	public void moreThanThreeUnreadPopupMessagesAreCountedInOnePopupThatOpensTheBox() throws Exception {
		for (int i = 1; i <= 4; i++) {
			// Four unread rows, more than the three the test name allows, are added before the app
			// starts.
			db.addMessage(context, new MessageData("P" + i, 1, 1, "팝업 " + i, PAGE + "M1.html", 0, "201402011200", "209912312359", "0", "201402011200", 0));
		}
		Activity popup = Starter.start(Starter.JOINED_LINE);

		assertEquals(MessageMaxOverPopupActivity.class, popup.getClass());
		// The count popup replaces the main screen at start, and its text states the number of
		// waiting messages, here 4.
		assertEquals("Popup Message가 4개 도착하였습니다. 지금 확인하시겠습니까?", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
		popup.findViewById(R.id.btOk).performClick();
		// OK starts the message box activity.
		assertEquals(AllMessageBoxActivity.class.getName(), Starter.settle().getComponent().getClassName());
	}
}
