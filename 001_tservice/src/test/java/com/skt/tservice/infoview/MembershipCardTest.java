/*
 * Drives the membership card on the main screen's card pager through three states: a verified
 * owner's card with grade and points, an unverified line's prompt, and the app password dialog in
 * front of the barcode screen. Each test starts against a freshly reset backend and reaches the
 * card through InfoCards. It then taps and types into the real views and dialogs and reads back
 * text, visibility and stored preferences. The password tests share the card and main fields:
 * passwordDialog fills them on its first call in a test and reuses them on later calls.
 */
package com.skt.tservice.infoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.infoview.activity.BarcodeActivity;
import com.skt.tservice.member.TserviceJoinActivity;
import com.skt.tservice.preference.TServicePreference;

/** The T membership card, its barcode screen and the password dialog in front of it. */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardTest {
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();
	/**
	 * Set by passwordDialog and reused by its later calls in the same test; the first test
	 * declares its own local card instead.
	 */
	MembershipInfoView card;
	/**
	 * The main screen that passwordDialog reached, kept so the reset test can check that it closes
	 * along with the dialog.
	 */
	Activity main;

	@Before
	public void resetBackend() throws Exception {
		// Runs before every test because some tests change what the backend knows about a line, as
		// the reset test does when the line loses its membership.
		BackendServer.start().reset();
	}

	@Test
	public void verifiedOwnerSeesGradeAndPointsAndTheCardNumberAsABarcode() throws Exception {
		MembershipInfoView card = InfoCards.page(InfoCards.verifiedMainScreen(), InfoCards.MEMBERSHIP, MembershipInfoView.class);
		assertEquals("골드", InfoCards.text(card, R.id.textView_Grade));
		assertEquals("35,000", InfoCards.text(card, R.id.textView_MembershipInfo));
		assertEquals(View.VISIBLE, card.findViewById(R.id.cardEco).getVisibility());

		// No app password yet: the card asks for one first.
		card.findViewById(R.id.imageView_MembershipBarcode_gold).performClick();
		// With no app password stored, the tap opens a guidance dialog, recognised here by its
		// title, instead of the barcode screen.
		assertEquals("모바일 카드 안내", InfoCards.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvTitle));

		// Storing a password without turning the password check box on lets the next tap go
		// straight through: Starter.settle returns the intent that the tap started, and
		// Starter.follow brings that screen up.
		pref.setPassword(context, "1234");
		card.findViewById(R.id.imageView_MembershipBarcode_gold).performClick();
		Activity barcode = Starter.follow(Starter.settle());

		assertTrue(barcode instanceof BarcodeActivity);
		// The card number is shown in four groups of four digits, separated by three spaces.
		assertEquals("1234   5678   9012   3456", InfoCards.text(barcode.getWindow().getDecorView(), R.id.barcodeTextView));
		assertNotNull(((ImageView) barcode.findViewById(R.id.barcodeImg)).getDrawable());
		assertTrue(new File(context.getFilesDir(), "barcode.png").length() > 0);
	}

	@Test
	public void unverifiedLineGetsTheVerifyPromptAndNoCard() throws Exception {
		MembershipInfoView card = InfoCards.page(Starter.start(Starter.JOINED_LINE), InfoCards.MEMBERSHIP, MembershipInfoView.class);

		assertEquals(View.VISIBLE, card.findViewById(R.id.membership_popup_Layout).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.memberShipInfo_Contents).getVisibility());
		assertEquals("", InfoCards.text(card, R.id.textView_Grade));
	}

	@Test
	public void rightPasswordAfterFiveWrongOnesOpensTheBarcode() throws Exception {
		Dialog dialog = passwordDialog();
		// Five wrong entries through the first OK button switch the dialog to its two-button form
		// and show the failure notice, so the next try must use that form's OK button.
		for (int i = 0; i < 5; i++) enter(dialog, "0000", R.id.password_input_dialog_Button_OK);
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.input_password_two_Button).getVisibility());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.input_password_Failed).getVisibility());

		enter(dialog, "1234", R.id.password_input_dialog_Two_Button_OK);

		assertFalse(dialog.isShowing());
		Intent open = Starter.settle();
		assertEquals(BarcodeActivity.class.getName(), open.getComponent().getClassName());
		// A right password closes the dialog and starts the barcode screen, and the stored count
		// reads zero afterwards.
		assertEquals(0, (int) pref.getCount(context));
	}

	@Test
	public void tenWrongPasswordsLockTheFieldForThirtySecondsEvenWhenReopened() throws Exception {
		Dialog dialog = passwordDialog();
		for (int i = 0; i < 5; i++) enter(dialog, "0000", R.id.password_input_dialog_Button_OK);
		// Five wrong tries in each form make ten, which brings up the thirty-second lock message;
		// the dialog is then cancelled.
		for (int i = 0; i < 5; i++) enter(dialog, "0000", R.id.password_input_dialog_Two_Button_OK);
		assertEquals("비밀번호 10회 입력 오류입니다.\n30초 뒤에 다시 이용해주세요.", InfoCards.text(dialog.getWindow().getDecorView(), R.id.password_Failed_TextView));
		dialog.findViewById(R.id.password_input_dialog_Two_Button_Cancel).performClick();

		Dialog again = passwordDialog();
		assertFalse(again.findViewById(R.id.popup_input_password_EditText).isEnabled());
		// Advancing the main looper's clock by thirty seconds lifts the lock on the reopened
		// dialog without waiting in real time.
		ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
		assertTrue(again.findViewById(R.id.popup_input_password_EditText).isEnabled());
	}

	@Test
	public void resetFromThePasswordDialogWipesLocalDataAndStartsTheAppAnew() throws Exception {
		Dialog dialog = passwordDialog();
		for (int i = 0; i < 5; i++) enter(dialog, "0000", R.id.password_input_dialog_Button_OK);
		dialog.findViewById(R.id.reset_popup_Button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("초기화", InfoCards.text(confirm.getWindow().getDecorView(), R.id.tvTitle));
		confirm.findViewById(R.id.btPositive).performClick();
		Intent relaunch = Starter.settle();

		// After the positive button, the stored password is empty, the verification flag is off
		// and the app is relaunched with the isFirst extra set.
		assertEquals("", pref.getPassword(context));
		assertFalse(pref.isVerifyUserPreference(context));
		assertTrue(relaunch.getBooleanExtra("isFirst", false));
		// The main screen under the dialog closes with it.
		assertTrue(main.isFinishing());
		// The server no longer knows the line as a member: the app asks it to join again.
		assertTrue(Starter.follow(relaunch) instanceof TserviceJoinActivity);
	}

	/** The verified owner's membership card with an app password asked for before the barcode: the dialog it opens. */
	Dialog passwordDialog() throws Exception {
		// Sets up only while the password check box preference is off. It stores the password
		// 1234, turns the check box on and reaches the verified owner's card. A later call in the
		// same test skips this and taps the same card again, which is how the lock test reopens
		// the dialog.
		if (!pref.getPasswordCheckBox(context)) {
			pref.setPassword(context, "1234");
			pref.setPasswordCheckBox(context, true);
			card = InfoCards.page(main = InfoCards.verifiedMainScreen(), InfoCards.MEMBERSHIP, MembershipInfoView.class);
		}
		card.findViewById(R.id.imageView_MembershipBarcode_gold).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Types into the dialog's single input field and then clicks the given button, which must be
	 * the OK button of whichever form the dialog is showing.
	 */
	static void enter(Dialog dialog, String password, int button) {
		((EditText) dialog.findViewById(R.id.popup_input_password_EditText)).setText(password);
		dialog.findViewById(button).performClick();
	}
}
