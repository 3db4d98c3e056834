/*
 * Drives the start-up flow from the launcher for a joined line, a new line, a corporate line and a
 * phone with no number. Each test starts the app with Starter for a line and acts on the join,
 * verification or membership screens. It then checks the intent that Starter.settle returns (null
 * when nothing started), whether screens are finishing, dialogs and toasts, and the flags stored
 * in preferences. Verification tests open the verification screen directly with the extras the
 * join screen passes.
 */
package com.skt.tservice.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.TserviceIntro;
import com.skt.tservice.preference.TServicePreference;

/** The start-up flow from the launcher: splash, join, owner verification and the T membership check. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	/**
	 * Not a member after the backend reset; joining makes it one for later starts within the same
	 * test.
	 */
	static final String NEW_LINE = "01055556666";
	static final String CORPORATE_LINE = "01077778888";

	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void joinedLineGoesStraightToTheMainScreen() throws Exception {
		Activity front = Starter.start(Starter.JOINED_LINE);

		// A joined line skips the join screen and lands on the main screen, with the joined and
		// individual flags stored.
		assertTrue(front instanceof TServiceMainActivity);
		assertTrue(pref.isTserviceJoined(context));
		assertTrue(pref.isIndividual(context));
	}

	@Test
	public void newLineAgreesToTheTermsJoinsAndIsAskedToVerify() throws Exception {
		Activity join = Starter.start(NEW_LINE);
		assertTrue(join instanceof TserviceJoinActivity);

		((CheckBox) join.findViewById(R.id.agreeBtn)).setChecked(true);
		((CheckBox) join.findViewById(R.id.tstoreAgreeBtn)).setChecked(true);
		// With both terms boxes checked, next joins the line and starts owner verification with
		// type "0".
		join.findViewById(R.id.nextBtn).performClick();
		Intent next = Starter.settle();

		assertEquals(TserviceVerifyUserActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("0", next.getStringExtra("verifyUserType"));
		assertTrue(pref.isTserviceJoined(context));
		// The server now knows the line as a member: the next start goes to the main screen.
		assertTrue(Starter.start(NEW_LINE) instanceof TServiceMainActivity);
	}

	@Test
	public void termsNotAgreedKeepTheUserOnTheJoinScreen() throws Exception {
		Activity join = Starter.start(NEW_LINE);
		join.findViewById(R.id.nextBtn).performClick();

		// Without agreement nothing is started and the line stays unjoined; a dialog explains why.
		assertEquals(null, Starter.settle());
		assertFalse(pref.isTserviceJoined(context));
		assertTrue(text(ShadowDialog.getLatestDialog(), R.id.tvContent).startsWith("약관에 동의하셔야"));
	}

	@Test
	public void ownerVerificationSavesTheFlagsAndOpensTheMainScreen() throws Exception {
		TserviceVerifyUserActivity verify = openVerification(Starter.JOINED_LINE, "0");
		Starter.submitOwner(verify, 1985, 3, 7);

		assertEquals(TServiceMainActivity.class.getName(), Starter.settle().getComponent().getClassName());
		assertTrue(pref.isVerifyUserPreference(context));
		// A passed owner check stores both the verification flag and the membership card flag.
		assertTrue(pref.hasTMSCardPreference(context));
	}

	@Test
	public void ownerFormKeepsTheSameNameBoxThroughAKeyAndAHiddenKeyboard() throws Exception {
		TserviceVerifyUserActivity verify = openVerification(Starter.JOINED_LINE, "0");
		((EditText) verify.findViewById(R.id.nameText)).setText("홍길동");
		CheckBox sameName = (CheckBox) verify.findViewById(R.id.sameNameCheck);
		sameName.setChecked(true);
		verify.findViewById(R.id.userNameText).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		assertTrue(sameName.isChecked());

		Configuration hidden = new Configuration(verify.getResources().getConfiguration());
		hidden.hardKeyboardHidden = Configuration.HARDKEYBOARDHIDDEN_YES;
		verify.onConfigurationChanged(hidden);
		assertEquals("홍길동", ((EditText) verify.findViewById(R.id.userNameText)).getText().toString());
	}

	@Test
	public void wrongBirthdayIsRefusedAndTheFormStays() throws Exception {
		TserviceVerifyUserActivity verify = openVerification(Starter.JOINED_LINE, "0");
		// A day one off from the birthday the backend holds is refused: nothing starts, the form
		// stays open and a toast is shown.
		Starter.submitOwner(verify, 1985, 3, 8);

		assertEquals(null, Starter.settle());
		assertFalse(verify.isFinishing());
		assertFalse(pref.isVerifyUserPreference(context));
		assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
	}

	@Test
	public void corporateLineWithACardPassesTheMembershipCheckToTheMainScreen() throws Exception {
		// The corporate line uses verification type "1" with a company number, which leads to the
		// membership check rather than to the main screen.
		TserviceVerifyUserActivity verify = openVerification(CORPORATE_LINE, "1");
		((EditText) verify.findViewById(R.id.companyNumberEdit)).setText("1208123456");
		verify.findViewById(R.id.okBtn).performClick();
		Intent next = Starter.settle();
		assertEquals(VerifyTMSUserActivity.class.getName(), next.getComponent().getClassName());

		VerifyTMSUserActivity tms = (VerifyTMSUserActivity) Starter.follow(next);
		((EditText) tms.findViewById(R.id.verifyTMSNameEditText)).setText("이철수");
		// The date is handed straight to the screen's callback instead of going through a picker.
		tms.onTMSDateSet(1980, 5, 15);
		tms.findViewById(R.id.verifyTMSOKBtn).performClick();
		Intent main = Starter.settle();

		assertTrue(pref.isVerifyTMSUserPreference(context));
		assertTrue(tms.isFinishing());
		assertEquals(TServiceMainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void phoneWithoutANumberIsToldToInsertAUsimAndCloses() throws Exception {
		// With an empty line number, the app stays on the intro screen and a popup says a USIM is
		// needed; its positive button closes the intro.
		Activity intro = Starter.start("");
		assertTrue(intro instanceof TserviceIntro);

		Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(text(popup, R.id.tvContent).startsWith("USIM 장착후"));
		popup.findViewById(R.id.btPositive).performClick();
		assertTrue(intro.isFinishing());
	}

	/** Starts the app for the line (which opens its session), then the verification screen as the join screen opens it. */
	TserviceVerifyUserActivity openVerification(String line, String userType) throws Exception {
		// Starting first opens the line's session; the extras match what the join screen sends,
		// including PrevActivityJoin.
		Starter.start(line);
		Intent intent = new Intent(context, TserviceVerifyUserActivity.class).putExtra("verifyUserType", userType).putExtra("PrevActivityJoin", true);
		return (TserviceVerifyUserActivity) Starter.follow(intent);
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
