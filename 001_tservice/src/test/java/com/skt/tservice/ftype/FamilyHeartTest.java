/*
 * Exercises the family plan card on the main screen's info pager, and the screens it opens,
 * against BackendServer's data for a family line. openCard starts the app and pages to the card.
 * openVerifiedCard also verifies the owner through TserviceVerifyUserActivity, after which the
 * card shows its heart figures. Each test then taps part of the card and checks what appears: a
 * dialog, a started intent run with Starter.follow, or an activity result handed back to main.
 * Tests call Starter.settle after each such tap and use the intent it returns.
 */
package com.skt.tservice.ftype;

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
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.skt.tservice.Contacts;
import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceInfoView;
import com.skt.tservice.ftype.customadapter.FTypeUseHeartData;
import com.skt.tservice.ftype.happymember.FTypeHappyMember;
import com.skt.tservice.ftype.happymember.FTypeHappyMemberListItem;
import com.skt.tservice.ftype.infoview.FTypeSwitchDataActivity;
import com.skt.tservice.ftype.infoview.FTypeView;
import com.skt.tservice.member.TserviceVerifyUserActivity;

/** The family plan card on the main screen and the screens it opens, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class FamilyHeartTest {
	/** A line of family F1 in the backend's data file; the other member is 01099990000, nicknamed "엄마". */
	static final String FAMILY_LINE = Starter.JOINED_LINE;
	/**
	 * Used for the company verification path, where the card asks for verifyUserType "1" and a
	 * company number.
	 */
	static final String CORPORATE_LINE = "01077778888";

	/**
	 * Set by openCard. verifyFromCard compares the screen brought to the front against it, and
	 * results are delivered to it.
	 */
	Activity main;

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		// The phone's contacts: none, so members are named by their nicknames and their numbers masked.
		Contacts.register();
	}

	@Test
	public void familyLineSeesItsHeartSummary() throws Exception {
		FTypeView card = openVerifiedCard();

		assertEquals(View.VISIBLE, card.findViewById(R.id.info_item_Layout).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.layout_loading).getVisibility());
		// The month figure is the sum of the members' counts shown in the month dialog: 12 + 8 =
		// 20.
		assertEquals("2명", text(card, R.id.textView_member_cnt));
		assertEquals("20개", text(card, R.id.textview_heartcnt));
		assertEquals(20, ((ProgressBar) card.findViewById(R.id.progressbar_heartcnt_month)).getProgress());
		assertEquals("935개", text(card, R.id.textview_saving_heart));
		assertEquals("-630개", text(card, R.id.textview_terminate_heart));
		assertEquals(1200, ((ProgressBar) card.findViewById(R.id.progressbar_heartcnt_total)).getMax());
	}

	@Test
	public void unverifiedLineIsSentToVerificationAndThenSeesItsHearts() throws Exception {
		FTypeView card = openCard(FAMILY_LINE);
		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_notverify).getVisibility());

		Intent verify = verifyFromCard(card);

		assertEquals(TserviceVerifyUserActivity.class.getName(), verify.getComponent().getClassName());
		// "0" is the individual verification type, in contrast with "1" for the corporate line.
		assertEquals("0", verify.getStringExtra("verifyUserType"));
		assertEquals(View.INVISIBLE, card.findViewById(R.id.layout_notverify).getVisibility());
		assertEquals(View.VISIBLE, card.findViewById(R.id.info_item_Layout).getVisibility());
	}

	@Test
	public void corporateLineIsVerifiedAsACompanyAndToldTheProgramIsForIndividuals() throws Exception {
		FTypeView card = openCard(CORPORATE_LINE);
		// verifyFromCard is not used here because it submits an owner's birth date and expects the
		// main screen next. This path submits a company number instead.
		card.findViewById(R.id.verify_popup_Btn).performClick();
		Intent next = Starter.settle();
		assertEquals("1", next.getStringExtra("verifyUserType"));
		Activity verify = Starter.follow(next);
		((EditText) verify.findViewById(R.id.companyNumberEdit)).setText("1208123456");
		verify.findViewById(R.id.okBtn).performClick();
		Starter.settle();
		// The card updates when the main window regains focus, so focus is dispatched by hand and
		// the work settled again.
		main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		Starter.settle();

		assertEquals(View.VISIBLE, card.findViewById(R.id.layout_notindividual).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.btn_not_joined).getVisibility());
		assertEquals(View.INVISIBLE, card.findViewById(R.id.info_item_Layout).getVisibility());
	}

	@Test
	public void monthWidgetListsThisMonthsHeartsPerMember() throws Exception {
		openVerifiedCard().findViewById(R.id.info_heart_month).performClick();
		Starter.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("20개", text(dialog.findViewById(R.id.textview_savingheart)));
		ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.listview_member);
		assertEquals(2, rows.getChildCount());
		assertEquals("나", text(rows.getChildAt(0), R.id.textview_memname));
		assertEquals("12", text(rows.getChildAt(0), R.id.heartimg_heartimg_save));
		assertEquals("엄마", text(rows.getChildAt(1), R.id.textview_memname));
		// With no contacts registered, the other member's number 01099990000 is shown as
		// 010-9999-0000 with two digits of each middle group masked: 010-**99-**00.
		assertEquals("010-**99-**00", text(rows.getChildAt(1), R.id.textview_memmdn));
		assertEquals("8", text(rows.getChildAt(1), R.id.heartimg_heartimg_save));
		// One name, number and count per member.
		assertEquals(3, ((ViewGroup) rows.getChildAt(1)).getChildCount());
	}

	@Test
	public void yearWidgetShowsTotalsAndOpensTheHistory() throws Exception {
		openVerifiedCard().findViewById(R.id.info_heart_total).performClick();
		Starter.settle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Since 2013.05.20", text(dialog.findViewById(R.id.textview_date_join)));
		assertEquals("1,345", text(dialog.findViewById(R.id.textview_heart_statistics)));
		assertEquals("935개", text(dialog.findViewById(R.id.textview_savingheart)));
		assertEquals("630개", text(dialog.findViewById(R.id.textview_expheart)));
		assertEquals("2014.03~2015.02", text(dialog.findViewById(R.id.textview_savingterm)));
		assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.listview_member)).getChildCount());

		// The history button opens the switch screen with keyStr "ShowUseHeart", the same extra
		// historyComesInPagesOfFiveNewestFirst uses to open the history directly.
		dialog.findViewById(R.id.btn_total_spent).performClick();
		Intent next = Starter.settle();
		assertEquals(FTypeSwitchDataActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("ShowUseHeart", next.getStringExtra("keyStr"));
	}

	@Test
	public void memberListShowsNicknamesAndSavesAChangedOne() throws Exception {
		openVerifiedCard().findViewById(R.id.layout_memcnt).performClick();
		Activity members = Starter.follow(Starter.settle());
		assertTrue(members instanceof FTypeHappyMember);
		assertEquals("935", text(members, R.id.textview_saveheart_total));
		ViewGroup rows = (ViewGroup) members.findViewById(R.id.layout_scrollview);
		assertEquals(2, rows.getChildCount());
		assertEquals("엄마", text(rows.getChildAt(1), R.id.textview_member));

		// Edit mode swaps the member names for the list items' EditTexts. Changing one enables the
		// save button.
		members.findViewById(R.id.btn_editmode).performClick();
		((FTypeHappyMemberListItem) rows.getChildAt(1)).mEditTextMemberName.setText("어머니");
		assertTrue(members.findViewById(R.id.btn_save).isEnabled());
		members.findViewById(R.id.btn_save).performClick();
		Starter.settle();

		// The rows are read again after saving, since the list is rebuilt with the saved nickname.
		rows = (ViewGroup) members.findViewById(R.id.layout_scrollview);
		assertEquals("어머니", text(rows.getChildAt(1), R.id.textview_member));
		assertEquals(View.GONE, members.findViewById(R.id.layout_btn_editmode).getVisibility());
	}

	@Test
	public void switchingHeartsToDataReturnsTheCountAndTheCardRefreshes() throws Exception {
		FTypeView card = openVerifiedCard();
		card.findViewById(R.id.btn_dataswitching).performClick();
		Intent request = Starter.settle();
		Activity screen = Starter.follow(request);
		// 305 hearts can be switched before anything is spent.
		assertEquals("305", text(screen, R.id.switch_data_num_title));

		pick(screen, "200");
		screen.findViewById(R.id.switch_btn).performClick();
		Starter.settle();
		// Switched once: the button stays off, so the same hearts can't be spent again.
		assertFalse(screen.findViewById(R.id.switch_btn).isEnabled());
		// 305 − 200 = 105 hearts remain after switching 200.
		assertEquals("105개", text(screen, R.id.remainHeartTextView));
		assertEquals("200 MB", text(screen, R.id.swithDataTextView));
		screen.findViewById(R.id.ok_btn).performClick();

		assertTrue(screen.isFinishing());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals(105, result.getIntExtra("HeartCnt", 0));
		// The finished screen's result is handed to main by hand, as Robolectric does not deliver
		// it.
		shadowOf(main).receiveResult(request, shadowOf(screen).getResultCode(), result);
		Starter.settle();
		// The card's spent figure grows by the 200 switched: −630 becomes −830.
		assertEquals("-830개", text(card, R.id.textview_terminate_heart));
	}

	@Test
	public void historyComesInPagesOfFiveNewestFirst() throws Exception {
		Starter.start(FAMILY_LINE);
		Activity screen = Starter.follow(new Intent(RuntimeEnvironment.getApplication(), FTypeSwitchDataActivity.class).putExtra("keyStr", "ShowUseHeart"));

		ListView list = (ListView) screen.findViewById(R.id.useHeart_ListView);
		// The first page holds five entries, newest first.
		assertEquals(5, list.getAdapter().getCount());
		FTypeUseHeartData first = (FTypeUseHeartData) list.getAdapter().getItem(0);
		assertEquals("2014.11.28", first.mDate);
		assertEquals("나", first.mName);
		assertEquals("100", first.mUseAmount);
		View next = screen.findViewById(R.id.next_btn);
		assertTrue(next.isEnabled());

		next.performClick();
		Starter.settle();
		list = (ListView) screen.findViewById(R.id.useHeart_ListView);
		// The next page adds one entry, giving 6, ending with the oldest. With no more pages, the
		// next button turns off.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("2014.04.30", ((FTypeUseHeartData) list.getAdapter().getItem(5)).mDate);
		assertFalse(next.isEnabled());
	}

	@Test
	public void switchingMoreHeartsThanTheWalletHoldsIsRefused() throws Exception {
		Starter.start(FAMILY_LINE);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FTypeSwitchDataActivity.class);
		// Both screens come from the same intent, so both read the same 305-heart balance when
		// opened.
		Activity first = Starter.follow(intent);
		// Meanwhile a second screen switches 300 of the 305 hearts.
		Activity second = Starter.follow(intent);
		pick(second, "300");
		second.findViewById(R.id.switch_btn).performClick();
		Starter.settle();

		int children = ((ViewGroup) first.findViewById(R.id.LayoutView)).getChildCount();
		// The first screen still shows its old amount. The backend refuses the switch, and no
		// result view is added to the layout.
		first.findViewById(R.id.switch_btn).performClick();
		Starter.settle();
		assertEquals("전환 가능한 T하트가 부족합니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(children, ((ViewGroup) first.findViewById(R.id.LayoutView)).getChildCount());

		// Shown again, the tab finds only 5 hearts: fewer than 100 can't be switched.
		first.findViewById(R.id.switchData_Button).performClick();
		Starter.settle();
		assertEquals(View.VISIBLE, first.findViewById(R.id.noSwitchDataLayout).getVisibility());
		assertFalse(first.findViewById(R.id.switch_btn).isEnabled());
	}

	/** Starts the app for the line and swipes the info cards to the family plan card. */
	FTypeView openCard(String line) throws Exception {
		main = Starter.start(line);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		pager.setCurrentItem(6);
		pager.setCurrentItem(7);
		Starter.settle();
		// The card is taken from TServiceInfoView, not looked up by id in the pager.
		return ((TServiceInfoView) main.findViewById(R.id.infoView)).getFTypeView();
	}

	/** Opens the card for FAMILY_LINE and verifies the owner from it. */
	FTypeView openVerifiedCard() throws Exception {
		FTypeView card = openCard(FAMILY_LINE);
		verifyFromCard(card);
		return card;
	}

	/** Verifies FAMILY_LINE's owner from the card's verify button; returns the intent the card sent. */
	Intent verifyFromCard(FTypeView card) throws Exception {
		card.findViewById(R.id.verify_popup_Btn).performClick();
		Intent intent = Starter.settle();
		TserviceVerifyUserActivity verify = (TserviceVerifyUserActivity) Starter.follow(intent);
		// The owner is verified with a fixed birth date: 1985, month 3, day 7.
		Starter.submitOwner(verify, 1985, 3, 7);
		// Verified, it brings the main screen back to the front, where the card regains focus.
		assertEquals(main.getClass().getName(), Starter.settle().getComponent().getClassName());
		main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		Starter.settle();
		// Returns the intent the card sent, so callers can check its target and verifyUserType
		// extra.
		return intent;
	}

	/** Opens the amount picker of the switch screen and picks the amount. */
	static void pick(Activity screen, String amount) {
		// The amounts are shown in a PopupWindow, reached through the application shadow's latest
		// popup.
		screen.findViewById(R.id.switch_data_list_Layout).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView().findViewById(R.id.switchData_ListView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Only the adapter item equal to amount is clicked. If none matches, nothing is
			// clicked and the label check below fails.
			if (amount.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
			}
		}
		assertEquals(amount, text(screen, R.id.switch_data_num_list_btn));
	}

	static String text(View view) {
		// Throws if the view is absent or not a TextView.
		return ((TextView) view).getText().toString();
	}

	static String text(View parent, int id) {
		return text(parent.findViewById(id));
	}

	static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}
}
