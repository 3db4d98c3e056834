/*
 * Walks the password screens through their buttons, with the stub backend reset before each test.
 * enter() types into password_EditText, presses btn_Next and returns the intent settling yields,
 * or null. Setting a password goes from PasswordActivity to RePasswordActivity. Once a password is
 * stored, the settings row opens PasswordChangeActivity, which leads to NewPasswordActivity and
 * ReNewPasswordActivity. The tests check the stored password, the retry count and lock time in
 * TServicePreference, and the reset link that leaves the service.
 */
package com.skt.tservice.setting;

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
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.infoview.activity.BarcodeActivity;
import com.skt.tservice.infoview.dialog.PasswordDialog;
import com.skt.tservice.member.TserviceJoinActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.NewPasswordActivity;
import com.skt.tservice.setting.password.PasswordActivity;
import com.skt.tservice.setting.password.PasswordChangeActivity;
import com.skt.tservice.setting.password.RePasswordActivity;
import com.skt.tservice.setting.password.ReNewPasswordActivity;

/** Setting and changing the password from the settings row; wrong entries, the lock and the reset link. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	/** Types the password and presses the screen's next/OK button; returns the screen it opens, if any. */
	static Intent enter(Activity screen, String password) throws Exception {
		((EditText) screen.findViewById(R.id.password_EditText)).setText(password);
		screen.findViewById(R.id.btn_Next).performClick();
		// null when the press started nothing, for example when a confirmation ends the flow.
		return Starter.settle();
	}

	@Test
	public void passwordIsSetTwiceTypedAndThePasswordDialogsAcceptIt() throws Exception {
		Activity settings = SettingTest.openSettings();
		Activity first = SettingTest.openRow(settings, R.id.passwordRL);
		assertTrue(first instanceof PasswordActivity);
		Intent next = enter(first, "1234");
		assertEquals(RePasswordActivity.class.getName(), next.getComponent().getClassName());

		Activity again = Starter.follow(next);
		// A matching confirmation saves the password and finishes without starting a screen.
		assertEquals(null, enter(again, "1234"));
		assertTrue(again.isFinishing());
		assertEquals("1234", pref.getPassword(context));
		// Setting a password also turns on the password checkbox preference.
		assertTrue(pref.getPasswordCheckBox(context));

		// The membership barcode's password dialog checks the stored password.
		PasswordDialog dialog = new PasswordDialog(settings, "1234567890123456");
		dialog.show();
		((EditText) dialog.findViewById(R.id.popup_input_password_EditText)).setText("1234");
		// A correct entry starts BarcodeActivity, read from the application's started queue.
		dialog.findViewById(R.id.password_input_dialog_Button_OK).performClick();
		assertEquals(BarcodeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmationThatDiffersIsRefusedAndTheFifthStartsOver() throws Exception {
		// Opened directly with the first entry as the password extra, so the first screen is
		// skipped.
		Activity again = Starter.follow(new Intent(context, RePasswordActivity.class).putExtra("password", "1234"));
		enter(again, "4321");
		// A mismatch only shows the error text and stores nothing.
		assertEquals(View.VISIBLE, again.findViewById(R.id.password_TextView_Contents).getVisibility());
		assertEquals("", pref.getPassword(context));

		// Four more mismatches make five in all; the fifth brings up the error dialog.
		for (int i = 0; i < 4; i++) enter(again, "4321");
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals("비밀번호 오류", ((TextView) error.findViewById(R.id.tvTitle)).getText().toString());
		error.findViewById(R.id.btPositive).performClick();
		// Confirming the error goes back to the first screen, still with nothing stored.
		assertEquals(PasswordActivity.class.getName(), Starter.settle().getComponent().getClassName());
		assertEquals("", pref.getPassword(context));
	}

	@Test
	public void passwordIsChangedAfterTheCurrentOneIsEntered() throws Exception {
		pref.setPassword(context, "1234");
		Activity settings = SettingTest.openSettings();
		// With a password set, the password screen hands over to the change screen.
		Activity first = SettingTest.openRow(settings, R.id.passwordRL);
		assertTrue(first instanceof PasswordChangeActivity);

		// The correct current password leads to NewPasswordActivity.
		Activity newOne = Starter.follow(enter(first, "1234"));
		assertTrue(newOne instanceof NewPasswordActivity);
		Intent confirm = enter(newOne, "5678");
		assertEquals(ReNewPasswordActivity.class.getName(), confirm.getComponent().getClassName());
		enter(Starter.follow(confirm), "5678");

		assertEquals("5678", pref.getPassword(context));
	}

	@Test
	public void wrongCurrentPasswordShowsTheResetLinkAtFiveAndLocksAtTen() throws Exception {
		pref.setPassword(context, "1234");
		Starter.start(Starter.JOINED_LINE);
		Activity change = Starter.follow(new Intent(context, PasswordChangeActivity.class));
		for (int i = 0; i < 5; i++) enter(change, "0000");
		// After five wrong entries the reset link is visible.
		assertEquals(View.VISIBLE, change.findViewById(R.id.password_btn_reset).getVisibility());

		for (int i = 0; i < 4; i++) enter(change, "0000");
		((EditText) change.findViewById(R.id.password_EditText)).setText("0000");
		// Taken just before the tenth press, so the lock time can be checked as at least 30 000 ms
		// later.
		long tenth = System.currentTimeMillis();
		change.findViewById(R.id.btn_Next).performClick();

		// Locked for 30 s: the lock's thread sleeps them out in real time.
		assertFalse(change.findViewById(R.id.password_EditText).isEnabled());
		assertEquals("비밀번호 10회 입력오류 입니다.\n 30초 뒤에 다시 이용해주세요.", ((TextView) change.findViewById(R.id.password_TextView_Contents)).getText().toString());
		// The counter stays at 10, and the stored time is the unlock moment.
		assertEquals(10, (int) pref.getCount(context));
		assertTrue(pref.getTime(context) >= tenth + 30000);
	}

	@Test
	public void resetLinkLeavesTheServiceAndTheNextStartAsksToJoinAgain() throws Exception {
		pref.setPassword(context, "1234");
		// A count of 5 matches the point at which the reset link appears.
		pref.setCount(context, 5);
		Starter.start(Starter.JOINED_LINE);
		Activity change = Starter.follow(new Intent(context, PasswordChangeActivity.class));
		change.findViewById(R.id.password_btn_reset).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
		Starter.settle();

		// Confirming the reset clears the password and the joined flag, so the next start lands on
		// the join screen.
		assertEquals("", pref.getPassword(context));
		assertFalse(pref.isTserviceJoined(context));
		assertTrue(Starter.start(Starter.JOINED_LINE) instanceof TserviceJoinActivity);
	}
}
