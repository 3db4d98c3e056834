/*
 * Tests the value-added services card on the first card page of the second lap. It covers the
 * usage count, the lettering text and its edit dialog, the call forwarding toggle with its set and
 * cancel dialogs, and the information dialog for a service the line has not subscribed. Each
 * change is saved from a dialog; then the card's refresh button is pressed and settled so the card
 * shows what the backend now reports. Links out are checked as the intents Robolectric records as
 * started, in the order they were started.
 */
package com.skt.tservice.infoview;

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

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.skt.tservice.R;
import com.skt.tservice.Starter;

/** The value-added services card: status, lettering text, call forwarding and the links out. */
@RunWith(RobolectricTestRunner.class)
public class ValueAddedServiceTest {
	/**
	 * A line for which the backend reports the lettering service as not subscribed.
	 */
	static final String CORPORATE_LINE = "01077778888";

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void letteringTextIsSetAndTheNextStatusReportsIt() throws Exception {
		LetteringInfoView card = InfoCards.page(Starter.start(Starter.JOINED_LINE), InfoCards.SERVICES, LetteringInfoView.class);
		// The count of services in use comes from the backend's status for the joined line.
		assertEquals("2개 이용 중", InfoCards.text(card, R.id.textView_VASResult));
		assertEquals("좋은 하루 되세요", InfoCards.text(card, R.id.textView_LetteringInfo));

		card.findViewById(R.id.lettering_Layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The edit dialog opens already filled with the current text.
		assertEquals("좋은 하루 되세요", InfoCards.text(dialog.getWindow().getDecorView(), R.id.lettering_setting_dialog_EditText));
		((EditText) dialog.findViewById(R.id.lettering_setting_dialog_EditText)).setText("반가워요");
		dialog.findViewById(R.id.lettering_setting_dialog_Button_Save).performClick();
		Starter.settle();
		// The card shows the saved text only after a refresh asks for the status again.
		card.findViewById(R.id.letteringRefreshButton).performClick();
		Starter.settle();

		assertEquals("반가워요", InfoCards.text(card, R.id.textView_LetteringInfo));
	}

	@Test
	public void emptyLetteringTextIsSentAndShownAsThePrompt() throws Exception {
		LetteringInfoView card = InfoCards.page(Starter.start(Starter.JOINED_LINE), InfoCards.SERVICES, LetteringInfoView.class);
		card.findViewById(R.id.lettering_Layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.lettering_setting_dialog_EditText)).setText("");
		dialog.findViewById(R.id.lettering_setting_dialog_Button_Save).performClick();
		Starter.settle();
		card.findViewById(R.id.letteringRefreshButton).performClick();
		Starter.settle();

		// An empty text is sent as it is and comes back as the set-up prompt on the card.
		assertEquals("문구를 설정하세요.", InfoCards.text(card, R.id.textView_LetteringInfo));
	}

	@Test
	public void callForwardingIsSetThenCancelled() throws Exception {
		LetteringInfoView card = InfoCards.page(Starter.start(Starter.JOINED_LINE), InfoCards.SERVICES, LetteringInfoView.class);
		ToggleButton toggle = (ToggleButton) card.findViewById(R.id.incomingCall_ToggleButton);
		assertEquals("미설정 상태 입니다.", InfoCards.text(card, R.id.textView_IncomingCall));

		card.findViewById(R.id.incoming_Layout).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.incoming_phone_number_First)).setText("010");
		((EditText) dialog.findViewById(R.id.incoming_phone_number_Second)).setText("9876");
		((EditText) dialog.findViewById(R.id.incoming_phone_number_Thrid)).setText("5432");
		// The number is typed in three parts and shown joined with hyphens; the toggle follows
		// whether forwarding is set.
		dialog.findViewById(R.id.incomingcall_dialog_Button_Save).performClick();
		Starter.settle();
		card.findViewById(R.id.letteringRefreshButton).performClick();
		Starter.settle();
		assertEquals("010-9876-5432", InfoCards.text(card, R.id.textView_IncomingCall));
		assertTrue(toggle.isChecked());

		// With forwarding set, the same tap asks whether to cancel it instead of opening the
		// number dialog.
		card.findViewById(R.id.incoming_Layout).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("착신전환을 해지하시겠습니까?", InfoCards.text(confirm.getWindow().getDecorView(), R.id.tvContent));
		confirm.findViewById(R.id.btPositive).performClick();
		Starter.settle();
		card.findViewById(R.id.letteringRefreshButton).performClick();
		Starter.settle();
		assertEquals("미설정 상태 입니다.", InfoCards.text(card, R.id.textView_IncomingCall));
		assertFalse(toggle.isChecked());
	}

	@Test
	public void serviceNotSubscribedExplainsItAndLeadsToTheServicesAppAndTheCallCenter() throws Exception {
		Activity main = Starter.start(CORPORATE_LINE);
		LetteringInfoView card = InfoCards.page(main, InfoCards.SERVICES, LetteringInfoView.class);
		assertEquals("미가입 상태입니다.", InfoCards.text(card, R.id.textView_LetteringInfo));

		card.findViewById(R.id.lettering_Layout).performClick();
		Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("레터링 서비스 안내", InfoCards.text(info.getWindow().getDecorView(), R.id.popup_VAR_Dialog_Title));
		// The tworld_Layout row is hidden in this dialog.
		assertEquals(View.GONE, info.findViewById(R.id.tworld_Layout).getVisibility());
		// Not installed and not in the app list: its market page (on Wi-Fi, without the data-charge notice).
		info.findViewById(R.id.runVASBtn).performClick();
		assertEquals("market://details?id=com.moent.vas", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
		info.findViewById(R.id.runCallCenterBtn).performClick();

		// getNextStartedActivity hands out started intents in order. The market page was taken
		// above, so this one is the call center's: a direct call to 114.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:114", call.getDataString());
	}
}
