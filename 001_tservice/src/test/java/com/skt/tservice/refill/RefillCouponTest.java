/*
 * Tests the refill coupon box end to end against the stub backend. openBox starts the app on a
 * line, moves the main ViewPager to the allowance card and taps its refill button. pickCoupon taps
 * a coupon row and returns the screen the box starts, which Starter.follow sets up.
 * finishWithResult closes a use or gift screen and hands its result code back to the box, as the
 * system would, so the box reloads. The backend supplies coupons, history and family membership
 * and is reset before each test; setUp also saves the family line in the phone's contacts, which
 * is where the receiver's name comes from.
 */
package com.skt.tservice.refill;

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
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.skt.tservice.Contacts;
import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.infoview.PriceDataListView;
import com.skt.tservice.preference.TServicePreference;

/** The refill coupon box from the main screen's allowance card: using a coupon and giving one to a family line. */
@RunWith(RobolectricTestRunner.class)
public class RefillCouponTest {
	/**
	 * The line saved in contacts in setUp; the gift tests expect the backend to accept it as a
	 * receiver and to show the given coupon in its own box.
	 */
	static final String FAMILY_LINE = "01099990000";

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		// The phone's contacts: the family line is saved as "엄마".
		Contacts.register().add("엄마", "010-9999-0000", Phone.TYPE_MOBILE);
	}

	@Test
	public void refillButtonOpensTheBoxWithCouponsCautionAndHistory() throws Exception {
		// The joined line starts with two coupons, the first with the id RC24010001.
		RefillCouponActivity box = openBox(Starter.JOINED_LINE);

		assertEquals("총 2장보유", text(box, R.id.useRefillCoupon, R.id.couponCntText));
		assertEquals(2, list(box, R.id.useRefillCoupon).getCount());
		assertEquals("RC24010001", ((RefillCouponData) list(box, R.id.useRefillCoupon).getItemAtPosition(0)).getCouponId());
		WebView caution = (WebView) box.findViewById(R.id.contentsWebView);
		// The caution text is loaded into a WebView as data, so it is read through the shadow's
		// last loaded data.
		assertTrue(shadowOf(caution).getLastLoadDataWithBaseURL().data.contains("가족 회선에만"));

		// Tapping the history button makes the usage list visible; its first row is a coupon
		// already used, with its detail and type.
		box.findViewById(R.id.refillUseListBtn).performClick();
		assertEquals(View.VISIBLE, box.findViewById(R.id.refillCouponUseList).getVisibility());
		RefillCouponData used = (RefillCouponData) list(box, R.id.refillCouponUseList).getItemAtPosition(0);
		assertEquals("데이터 2,048MB 리필", used.getUsedDetail());
		assertEquals("기본", used.getType());
	}

	@Test
	public void usingACouponRefillsDataAndMovesItToTheHistory() throws Exception {
		RefillCouponActivity box = openBox(Starter.JOINED_LINE);
		Intent use = pickCoupon(box, 0);
		// follow sets up the intent pickCoupon returned; the detail screen shows the chosen
		// coupon's number.
		UseRefillCouponDetailActivity detail = (UseRefillCouponDetailActivity) Starter.follow(use);
		assertEquals("RC24010001", ((TextView) detail.findViewById(R.id.couponNumText)).getText().toString());

		// Using needs a confirm dialog; its positive button sends the request, and settle lets the
		// response arrive and fill the completion view.
		detail.findViewById(R.id.useBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
		Starter.settle();
		assertEquals("리필데이터", ((TextView) detail.findViewById(R.id.refill_complete_type_textview)).getText().toString());
		assertEquals("2,048MB", ((TextView) detail.findViewById(R.id.refill_Complete_Amount_TextView)).getText().toString());

		// After the box gets the result, one coupon is left, the second one moves to the top and
		// the history grows to 2 rows with a used count of 1.
		finishWithResult(box, use, detail, R.id.refill_complete_Btn);
		assertEquals("총 1장보유", text(box, R.id.useRefillCoupon, R.id.couponCntText));
		assertEquals("RC24020002", ((RefillCouponData) list(box, R.id.useRefillCoupon).getItemAtPosition(0)).getCouponId());
		assertEquals(2, list(box, R.id.refillCouponUseList).getCount());
		assertTrue(text(box, R.id.refillCouponUseList, R.id.couponCntText).contains("사용건수 1장"));
	}

	@Test
	public void givingACouponMovesItToTheFamilyLine() throws Exception {
		// Giving needs a stored app password; without one the gift stops at a dialog, as
		// giftWithoutAnAppPasswordIsNotSent shows.
		TServicePreference.getInstance().setPassword(context, "1234");
		RefillCouponActivity box = openBox(Starter.JOINED_LINE);
		((RadioButton) box.findViewById(R.id.giftRadio)).setChecked(true);
		// With the gift radio checked, the same row tap starts the gift screen instead of the use
		// screen.
		Intent give = pickCoupon(box, 0);
		RefillSendGiftActivity gift = (RefillSendGiftActivity) Starter.follow(give);

		// The number is typed in three parts; the contact stored with dashes still matches, so the
		// next step shows the contact's name.
		typeNumber(gift, "010", "9999", "0000");
		gift.findViewById(R.id.refill_sentgift_btn_Next).performClick();
		assertEquals("엄마", ((TextView) gift.findViewById(R.id.refill_info_user_name)).getText().toString());
		// Sending goes to the backend; settle lets the reply show the completion layout.
		gift.findViewById(R.id.refill_Info_btn_SentGift).performClick();
		Starter.settle();
		assertEquals(View.VISIBLE, gift.findViewById(R.id.refill_SendGift_Complete_Layout).getVisibility());

		finishWithResult(box, give, gift, R.id.refill_complete_Btn);
		assertEquals("총 1장보유", text(box, R.id.useRefillCoupon, R.id.couponCntText));
		// The history row shows the receiver by contact name, and the summary counts one gift.
		assertEquals("엄마", ((RefillCouponData) list(box, R.id.refillCouponUseList).getItemAtPosition(0)).getUsedMdn());
		assertTrue(text(box, R.id.refillCouponUseList, R.id.couponCntText).contains("선물건수 1장"));
		// The next gift offers her as this week's receiver.
		RefillSendGiftActivity next = (RefillSendGiftActivity) Starter.follow(pickCoupon(box, 0));
		ListView recent = (ListView) next.findViewById(R.id.refill_latestGift_ListView);
		// Exactly one recent receiver is listed; clicking the row fills the number back in dashed
		// form.
		assertEquals(1, recent.getCount());
		recent.performItemClick(recent.getAdapter().getView(0, null, recent), 0, 0);
		assertEquals("010-9999-0000", ((TextView) next.findViewById(R.id.refill_info_user_phonenumber)).getText().toString());

		// The family line now has the coupon in its own box.
		RefillCouponActivity theirs = openBox(FAMILY_LINE);
		// The gifted coupon keeps its id in the receiver's box.
		assertEquals("총 1장보유", text(theirs, R.id.useRefillCoupon, R.id.couponCntText));
		assertEquals("RC24010001", ((RefillCouponData) list(theirs, R.id.useRefillCoupon).getItemAtPosition(0)).getCouponId());
	}

	@Test
	public void giftToALineOutsideTheFamilyIsRefusedAndTheCouponStays() throws Exception {
		TServicePreference.getInstance().setPassword(context, "1234");
		// giftScreen picks the first coupon in gift mode.
		RefillSendGiftActivity gift = giftScreen(Starter.JOINED_LINE);

		// A line outside the family still enables Next, since typeNumber asserts it; only the
		// server refuses the gift.
		typeNumber(gift, "010", "5555", "6666");
		gift.findViewById(R.id.refill_sentgift_btn_Next).performClick();
		gift.findViewById(R.id.refill_Info_btn_SentGift).performClick();
		Starter.settle();

		Dialog refused = ShadowDialog.getLatestDialog();
		// The refusal dialog's text begins with the same family-only wording as the caution page.
		assertTrue(((TextView) refused.findViewById(R.id.tvContent)).getText().toString().startsWith("리필 쿠폰은 가족 회선에만"));
		refused.findViewById(R.id.btPositive).performClick();
		// OK opens the gift screen again for the same coupon.
		Intent again = shadowOf(gift).getNextStartedActivity();
		// The reopened gift screen carries the same coupon id, the refused screen finishes and the
		// box still holds both coupons.
		assertEquals("RC24010001", again.getStringExtra(RefillConst.COUPON_ID));
		assertTrue(gift.isFinishing());
		assertEquals(2, list(openBox(Starter.JOINED_LINE), R.id.useRefillCoupon).getCount());
	}

	@Test
	public void aNumberEditedToAnUnlistedPrefixTurnsNextOff() throws Exception {
		RefillSendGiftActivity gift = giftScreen(Starter.JOINED_LINE);
		typeNumber(gift, "010", "9999", "0000");
		((EditText) gift.findViewById(R.id.refill_sent_gift_num_left)).setText("012");
		// Editing only the first part to 012 turns Next off again, so the prefix is rechecked
		// after each edit and not only once.
		assertFalse(gift.findViewById(R.id.refill_sentgift_btn_Next).isEnabled());
	}

	@Test
	public void giftWithoutAnAppPasswordIsNotSent() throws Exception {
		RefillSendGiftActivity gift = giftScreen(Starter.JOINED_LINE);
		typeNumber(gift, "010", "9999", "0000");
		gift.findViewById(R.id.refill_sentgift_btn_Next).performClick();

		// Without a password the info step shows the no-password layout; pressing send then starts
		// nothing and only shows a dialog.
		assertEquals(View.VISIBLE, gift.findViewById(R.id.refill_noPasswordSetting_Layout).getVisibility());
		gift.findViewById(R.id.refill_Info_btn_SentGift).performClick();
		// settle returning null means no activity was started and no request went out.
		assertNull(Starter.settle());
		assertEquals("비밀번호를 설정 후 이용가능 합니다.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		// Both coupons stay in the box.
		assertEquals(2, list(openBox(Starter.JOINED_LINE), R.id.useRefillCoupon).getCount());
	}

	@Test
	public void aCouponAlreadyUsedIsRefused() throws Exception {
		RefillCouponActivity box = openBox(Starter.JOINED_LINE);
		Intent use = pickCoupon(box, 0);
		UseRefillCouponDetailActivity first = (UseRefillCouponDetailActivity) Starter.follow(use);
		first.findViewById(R.id.useBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
		Starter.settle();

		// The same coupon once more, as the box still showing it would send it.
		UseRefillCouponDetailActivity second = (UseRefillCouponDetailActivity) Starter.follow(use);
		((RadioButton) second.findViewById(R.id.voiceBtn)).setChecked(true);
		// With voice chosen this time, the second request differs from the first, yet the backend
		// still refuses the same coupon id.
		second.findViewById(R.id.useBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
		Starter.settle();

		assertEquals("이미 사용했거나 선물한 쿠폰입니다.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		// The completion button is absent on the refused screen.
		assertNull(second.findViewById(R.id.refill_complete_Btn));
	}

	/** Starts the app on the line and taps the allowance card's refill button. */
	RefillCouponActivity openBox(String line) throws Exception {
		Activity main = Starter.start(line);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		// The allowance card is expected on page 5; settling lets the pager lay out the pages
		// around it.
		pager.setCurrentItem(5);
		Starter.settle();
		View card = null;
		// The card is found by its type among the pager's current children, not by child index.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i) instanceof PriceDataListView) card = pager.getChildAt(i);
		}
		// If no child is a PriceDataListView, card stays null and this line throws.
		card.findViewById(R.id.btn_Refill).performClick();
		// settle returns the intent the refill button started, and follow sets it up as the box.
		return (RefillCouponActivity) Starter.follow(Starter.settle());
	}

	/** Taps the coupon row; returns the screen the box starts for it. */
	static Intent pickCoupon(RefillCouponActivity box, int position) throws Exception {
		ListView list = list(box, R.id.useRefillCoupon);
		// getView builds a row view for the click; the position also serves as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return Starter.settle();
	}

	/** Taps the completion view's button and confirms closing; the box gets the screen's result as the system would deliver it. */
	static void finishWithResult(RefillCouponActivity box, Intent request, Activity child, int button) throws Exception {
		child.findViewById(button).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The close confirmation is optional: a dialog is confirmed only if it is showing and has
		// a positive button, so a dismissed one from an earlier step is not clicked.
		if (confirm != null && confirm.isShowing() && confirm.findViewById(R.id.btPositive) != null) {
			confirm.findViewById(R.id.btPositive).performClick();
		}
		assertTrue(child.isFinishing());
		// receiveResult hands the box the child's result code with null data, matched to the
		// request intent that started the child.
		shadowOf(box).receiveResult(request, shadowOf(child).getResultCode(), null);
		Starter.settle();
	}

	/** Opens the line's coupon box, chooses giving and the first coupon; returns the gift screen. */
	RefillSendGiftActivity giftScreen(String line) throws Exception {
		RefillCouponActivity box = openBox(line);
		((RadioButton) box.findViewById(R.id.giftRadio)).setChecked(true);
		return (RefillSendGiftActivity) Starter.follow(pickCoupon(box, 0));
	}

	static void typeNumber(Activity gift, String left, String mid, String right) {
		((EditText) gift.findViewById(R.id.refill_sent_gift_num_left)).setText(left);
		((EditText) gift.findViewById(R.id.refill_sent_gift_num_mid)).setText(mid);
		((EditText) gift.findViewById(R.id.refill_sent_gift_num_right)).setText(right);
		// Every caller expects a full number to enable Next.
		assertTrue(gift.findViewById(R.id.refill_sentgift_btn_Next).isEnabled());
	}

	static ListView list(Activity box, int view) {
		// The coupon list and the history both hold a list with this same id, so the search starts
		// from the outer view.
		return (ListView) box.findViewById(view).findViewById(R.id.refilCouponList);
	}

	static String text(Activity box, int view, int id) {
		return ((TextView) box.findViewById(view).findViewById(id)).getText().toString();
	}
}
