/*
 * Exercises the message box, which has three tabs: local messages stored on the phone, benefit
 * messages, and the line's box kept by the stub server. Each test seeds two delivered messages
 * into the local provider and opens the box, mostly through the main screen's more button. It then
 * works the box's edit mode: btnSubbutton switches edit mode on and off, tick clicks a row, and
 * option presses one of a tab's two option buttons. Results are read back from the adapters'
 * titles, toasts, dialogs and provider rows. Starter.settle follows each action that talks to the
 * server, so the answer reaches the screen before it is checked.
 */
package com.skt.tservice.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.message.data.MessageData;
import com.skt.tservice.message.popup.MessagePopupActivity;
import com.skt.tservice.provider.TServiceLocalMessageAPI;

/** The message box: local and benefit messages kept on the phone, and the line's box on the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxTest {
	/**
	 * Each message page's address is this base plus the message id and .html, as the popup tests
	 * compare.
	 */
	static final String PAGE = "http://api.prod.example:9001/tservice/page/";

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * Provider API used to read back local rows after the box acts on them.
	 */
	TServiceLocalMessageAPI db = TServiceLocalMessageAPI.newInstance();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		addDeliveredMessages();
	}

	/** Two messages the push agent delivered earlier: a benefit (M1) and a plain one (M3). */
	static void addDeliveredMessages() {
		// This method is static so MessagePopupTest can seed the same two rows, which is why it
		// builds its own API and context instead of using the instance fields.
		TServiceLocalMessageAPI db = TServiceLocalMessageAPI.newInstance();
		Context context = RuntimeEnvironment.getApplication();
		db.addMessage(context, new MessageData("M1", 0, 2, "이달의 혜택 안내", PAGE + "M1.html", 0, "201402011200", "209912312359", "0", "201402011200", 1));
		db.addMessage(context, new MessageData("M3", 0, 1, "가까운 매장 안내", PAGE + "M3.html", 0, "201402121000", "209912312359", "0", "201402121000", 0));
	}

	/** The box from the notice list's "more" button on the main screen. */
	static Activity openFromMainScreen() throws Exception {
		// A joined line makes the main screen come up. settle returns the intent the button
		// started, and follow turns that intent into the box activity.
		Activity main = Starter.start(Starter.JOINED_LINE);
		main.findViewById(R.id.btMsgMore).performClick();
		return Starter.follow(Starter.settle());
	}

	static ListView list(Activity box, int viewId) {
		// Every tab's list has the same id, lvMessage, so the lookup must start from the tab's
		// container to get that tab's own list.
		return (ListView) box.findViewById(viewId).findViewById(R.id.lvMessage);
	}

	static String titles(ListView list) {
		// Joins the adapter's titles in display order with a bar between them and none at the end.
		// Two rows give "A|B", and an empty adapter gives "", which the delete tests compare
		// against.
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			b.append(((MessageData) list.getAdapter().getItem(i)).getMsgTitle()).append(i + 1 < list.getAdapter().getCount() ? "|" : "");
		}
		return b.toString();
	}

	static void tick(ListView list, int position) {
		// Clicks a freshly built row view at its position. In edit mode this toggles the row's
		// check; outside edit mode it opens the message's popup, as the deep-link test shows.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	static void option(Activity box, int viewId, int buttonId) {
		// The option buttons sit inside each tab's layout, so the lookup is scoped to the tab, as
		// in list.
		box.findViewById(viewId).findViewById(buttonId).performClick();
	}

	@Test
	public void checkedLocalMessageIsMovedToTheServerBox() throws Exception {
		Activity box = openFromMainScreen();
		// Each tab holds its layout once.
		for (int tab : new int[] { R.id.mvLocalMsgView, R.id.mvServerMsgView, R.id.mvBenefitsMsgView }) {
			assertEquals(1, ((ViewGroup) box.findViewById(tab)).getChildCount());
		}
		ListView local = list(box, R.id.mvLocalMsgView);
		// The local tab lists M3 above M1, so tick(local, 1) below checks the benefit message M1.
		assertEquals("가까운 매장 안내|이달의 혜택 안내", titles(local));

		box.findViewById(R.id.btnSubbutton).performClick();
		tick(local, 1);
		// On the local tab, btnOptionTwo saves the checked rows to the server box.
		option(box, R.id.mvLocalMsgView, R.id.btnOptionTwo);
		Starter.settle();

		assertEquals(context.getString(R.string.selected_item_server_saved), ShadowToast.getTextOfLatestToast());
		assertEquals("가까운 매장 안내", titles(local));
		// Moving a message removes it from the local provider, not only from the list.
		assertNull(db.getMessageItem(context, "M1"));
		// Leaving edit mode and opening the server tab shows the box as the server now has it.
		box.findViewById(R.id.btnSubbutton).performClick();
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		// M1 now heads the server box, above the two messages the stub server starts with.
		assertEquals("이달의 혜택 안내|데이터 잔량 안내|설 연휴 고객센터 운영 안내", titles(list(box, R.id.mvServerMsgView)));
	}

	@Test
	public void benefitsTabTypeFilterAndDeletingCheckedRows() throws Exception {
		Activity box = openFromMainScreen();
		// Only M1 is a benefit message, so the benefits tab shows it alone.
		box.findViewById(R.id.llBenefitsBox).performClick();
		assertEquals("이달의 혜택 안내", titles(list(box, R.id.mvBenefitsMsgView)));

		box.findViewById(R.id.llLocalMsg).performClick();
		ListView local = list(box, R.id.mvLocalMsgView);
		// Tapping a row's type area narrows the list to that row's type. Row 1 is M1, so only the
		// benefit message is left. The next tap, on row 0 (still M1), brings both rows back.
		local.getAdapter().getView(1, null, local).findViewById(R.id.llMsgType).performClick();
		assertEquals("이달의 혜택 안내", titles(local));
		local.getAdapter().getView(0, null, local).findViewById(R.id.llMsgType).performClick();
		assertEquals("가까운 매장 안내|이달의 혜택 안내", titles(local));

		box.findViewById(R.id.llBenefitsBox).performClick();
		box.findViewById(R.id.btnSubbutton).performClick();
		tick(list(box, R.id.mvBenefitsMsgView), 0);
		// On the local and benefit tabs, btnOptionOne deletes the checked rows.
		option(box, R.id.mvBenefitsMsgView, R.id.btnOptionOne);
		assertEquals(context.getString(R.string.selected_item_deleted), ShadowToast.getTextOfLatestToast());
		assertEquals("", titles(list(box, R.id.mvBenefitsMsgView)));
		// Deleting from the benefits tab also removes M1 from the local tab and from the provider,
		// because both tabs show the same stored rows.
		assertEquals("가까운 매장 안내", titles(local));
		assertNull(db.getMessageItem(context, "M1"));
	}

	@Test
	public void serverBoxFromADeepLinkOpensAndDeletesMessages() throws Exception {
		Starter.start(Starter.JOINED_LINE);
		// The allMessageBox shortcut goes through the open-API handler and lands on the box
		// activity itself.
		Activity box = Starter.follow(new Intent(Intent.ACTION_VIEW, Uri.parse("tservice://shortcut/detail?name=allMessageBox"))
				.setClassName(context, "com.skt.tservice.openapi.OpenApiHandlerActivity"));
		assertTrue(box instanceof AllMessageBoxActivity);
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		ListView server = list(box, R.id.mvServerMsgView);
		// With nothing saved by this test, the server box holds only its two starting messages.
		assertEquals("데이터 잔량 안내|설 연휴 고객센터 운영 안내", titles(server));

		// Outside edit mode the tap opens row 0's popup. Row 0 is M2, so its page address and the
		// server flag travel as extras.
		tick(server, 0);
		Intent popup = Starter.settle();
		assertEquals(MessagePopupActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals(PAGE + "M2.html", popup.getStringExtra("msgURL"));
		assertTrue(popup.getBooleanExtra("isServerMsg", false));

		box.findViewById(R.id.btnSubbutton).performClick();
		// On the server tab, btnOptionOne followed by btnOptionTwo empties the box. The next test
		// uses btnOptionTwo alone to delete a single ticked row.
		option(box, R.id.mvServerMsgView, R.id.btnOptionOne);
		option(box, R.id.mvServerMsgView, R.id.btnOptionTwo);
		Starter.settle();
		assertEquals("", titles(server));
		// An empty server box shows its empty-message view instead of rows.
		assertEquals(View.VISIBLE, box.findViewById(R.id.mvServerMsgView).findViewById(R.id.llEmptyServerMessage).getVisibility());
		box.findViewById(R.id.btnSubbutton).performClick();
		box.findViewById(R.id.llLocalMsg).performClick();
		// Switching away and back asks the server again, so the list still being empty shows that
		// the stub server itself lost the rows.
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		assertEquals("", titles(server));
	}

	@Test
	public void aDeletedServerMessageStaysGoneWhenACategoryIsTapped() throws Exception {
		Activity box = openFromMainScreen();
		box.findViewById(R.id.llServerMsg).performClick();
		Starter.settle();
		ListView server = list(box, R.id.mvServerMsgView);
		box.findViewById(R.id.btnSubbutton).performClick();
		tick(server, 0);
		option(box, R.id.mvServerMsgView, R.id.btnOptionTwo);
		Starter.settle();
		box.findViewById(R.id.btnSubbutton).performClick();

		// The first tap shows the row's category, the second the whole box again.
		server.getAdapter().getView(0, null, server).findViewById(R.id.llMsgType).performClick();
		server.getAdapter().getView(0, null, server).findViewById(R.id.llMsgType).performClick();
		// Row 0, M2, was deleted on the server, so the rebuilt list holds only the remaining
		// message.
		assertEquals("설 연휴 고객센터 운영 안내", titles(server));
	}

	@Test
	public void deletingNothingCheckedOrSavingWithoutRoomChangesNothing() throws Exception {
		Activity box = openFromMainScreen();
		ListView local = list(box, R.id.mvLocalMsgView);
		box.findViewById(R.id.btnSubbutton).performClick();

		option(box, R.id.mvLocalMsgView, R.id.btnOptionOne);
		// With nothing checked, delete shows a dialog with the no-selection text rather than a
		// toast. The dialog is dismissed before the next step.
		assertEquals(context.getString(R.string.no_item_selected), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		// The box holds 2 of 3: two more do not fit, so the server is not asked to save them.
		tick(local, 0);
		tick(local, 1);
		option(box, R.id.mvLocalMsgView, R.id.btnOptionTwo);
		Starter.settle();
		assertEquals("서버 보관함 공간이 부족합니다.", ShadowToast.getTextOfLatestToast());
		// The refused save leaves both local rows and M1's provider row untouched.
		assertEquals("가까운 매장 안내|이달의 혜택 안내", titles(local));
		assertNotNull(db.getMessageItem(context, "M1"));
	}
}
