/*
 * Exercises the single-line data gift screens end to end under Robolectric. Tests start the app as
 * the joined line or the mother and open the gift screen from the main screen's button or a deep
 * link. They then fill in a receiver and an amount and check what the screens show once the
 * backend answers. setUp restores the backend, registers five contacts and sets the app password a
 * gift needs. The helpers chain as openGiftScreen, typeNumber, pick and a send click followed by
 * Starter.settle; giveAndReopen bundles that chain and reopens the screen so the updated amounts
 * can be read.
 */
package com.skt.tservice.infoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.skt.tservice.Contacts;
import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.infoview.activity.ContactsActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.infoview.sentgift.data.ContactsData;
import com.skt.tservice.infoview.sentgift.data.IndexBar;
import com.skt.tservice.infoview.sentgift.data.LatestGiftData;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;

/** Data gifts from the price card's button and the deep link: send, answer a request, ask for data, pick a contact. */
@RunWith(RobolectricTestRunner.class)
public class DataGiftTest {
	/**
	 * Saved in setUp's contacts as 엄마, with the number 010-9999-0000.
	 */
	static final String MOTHER = "01099990000";

	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		BackendServer.start().reset();
		// Five contacts of mixed types; the contact picker lists four of them, and 010-7777-8888
		// is the line later tests find refused as a gift receiver but reachable by an ask.
		Contacts.register().add("아들", "010-1234-5678", Phone.TYPE_MOBILE)
				.add("엄마", "010-9999-0000", Phone.TYPE_MOBILE)
				.add("가나다상사", "010-7777-8888", Phone.TYPE_WORK)
				.add("Alice", "011-222-3333", Phone.TYPE_HOME)
				.add("우리집", "02-123-4567", Phone.TYPE_HOME);
		// The app password, set earlier in the settings, is what lets a gift go out.
		TServicePreference.getInstance().setPassword(context, "1234");
	}

	@Test
	public void giftMovesDataFromTheSenderToTheReceiver() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		Activity gift = openGiftScreen(main);
		// The typed number matches the 엄마 contact, so the shown name comes from the contacts.
		typeNumber(gift.findViewById(R.id.sentgift_LL), "010", "9999", "0000");

		assertEquals("엄마", text(gift, R.id.user_name));
		// The sender's own data, 1,536MB, before the gift.
		assertEquals("1,536MB", text(gift, R.id.myData_TextView));
		gift.findViewById(R.id.dataBox_dialog_layout).performClick();
		// The popup's first offered amount is 500MB; 200MB is picked.
		assertEquals("500MB", pick("200MB").get(0));
		gift.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();
		assertEquals("200MB", text(gift, R.id.user_data_TextView));
		gift.findViewById(R.id.complete_Btn).performClick();
		assertTrue(gift.isFinishing());

		openGiftScreen(main);
		// After reopening, 1,536 − 200 leaves 1336MB of own data, and 500 − 200 leaves 300MB still
		// to give.
		assertEquals("1336", SentGiftView.getRemainDataAmount());
		assertEquals("300", SentGiftView.getData());
		// The mother's receive tab lists the gift at row 0, from 아들 for 200MB.
		Activity mothers = openGiftScreen(Starter.start(MOTHER));
		assertEquals("500", SentGiftView.getRemainDataAmount());
		LatestGiftData received = latest(mothers.findViewById(R.id.getgift_LL), 0);
		assertEquals("아들", received.mName);
		assertEquals("200", received.mSentAmount);
	}

	@Test
	public void requestFromTheDeepLinkIsAnsweredWithAtMostWhatCanBeGiven() throws Exception {
		Starter.start(MOTHER);
		// The owner verified this phone earlier; the link's screen needs it.
		TServicePreference.getInstance().saveVerifyUserPreference(context, true);
		Uri link = Uri.parse("tservice://shortcut/detail?name=dataGift&paramKey1=Target&paramValue1=sendDataGift"
				+ "&paramKey2=MDN&paramValue2=01012345678&paramKey3=Name&paramValue3=홍길동&paramKey4=DataAmount&paramValue4=1024MB");
		Activity gift = Starter.follow(new Intent(Intent.ACTION_VIEW, link).setClass(context, OpenApiHandlerActivity.class));
		assertTrue(gift instanceof SentGiftActivity);
		// The system gives the screen focus once the progress popup is gone, and again after the next one.
		focus(gift);
		Starter.settle();
		focus(gift);

		// The link names 홍길동 and asks for 1024MB, but its number belongs to the 아들 contact, so the
		// contact name is shown and the amount is capped at 300MB.
		assertEquals("아들", text(gift, R.id.user_name));
		assertTrue(text(gift, R.id.data_Info_Name_Blue_TextView).contains("최대 300MB까지"));
		assertEquals("300MB", text(gift, R.id.sentGift_data_TextView));
		gift.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();
		// The finished gift records the capped 300MB.
		assertEquals("300MB", text(gift, R.id.user_data_TextView));
	}

	@Test
	public void askingALineThatCannotBePushedOpensTheSmsApp() throws Exception {
		View ask = openAskTab(Starter.start(Starter.JOINED_LINE));
		// For this number, which matches no contact, the completion button starts the SMS app
		// instead of finishing the ask by push.
		typeNumber(ask, "010", "5555", "6666");
		ask.findViewById(R.id.dataBox_dialog_layout).performClick();
		pick("500MB");
		ask.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();

		ask.findViewById(R.id.complete_Btn).performClick();
		// getNextStartedActivity returns the Intent the completion button started.
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("smsto:01055556666", sms.getDataString());
		// The body names the asking line's number and the 500MB picked.
		assertEquals("01012345678님이 고객님께 500MB의 데이터 조르기를 보냈습니다.\n T world에 접속해서 자세한 내용을 확인해주세요.", sms.getStringExtra("sms_body"));
	}

	@Test
	public void askingAMemberIsDoneByPush() throws Exception {
		View ask = openAskTab(Starter.start(Starter.JOINED_LINE));
		typeNumber(ask, "010", "7777", "8888");
		// No amount is picked here, so the default 100MB shows on completion.
		ask.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();

		assertEquals("T 데이터 조르기가 완료 되었습니다.", ((TextView) ask.findViewById(R.id.gift_complete_Title)).getText().toString());
		assertEquals("100MB", ((TextView) ask.findViewById(R.id.user_data_TextView)).getText().toString());
	}

	@Test
	public void contactIsFoundByInitialSoundOrNumberAndPickedAsTheReceiver() throws Exception {
		Activity gift = openGiftScreen(Starter.start(Starter.JOINED_LINE));
		gift.findViewById(R.id.btn_contact).performClick();
		// settle returns the picker's intent while the loading popup is still up.
		Intent pickIntent = Starter.settle();
		assertEquals("연락처를 가져오고 있습니다. 잠시만 기다려주세요", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.popup_title)).getText().toString());
		// Robolectric does not run the started screen, so the picker is built from that intent
		// here and its result is handed back by hand below.
		ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class, pickIntent).setup();
		ContactsActivity contacts = controller.get();
		ListView list = (ListView) contacts.findViewById(R.id.contacts_List);
		// Four of the five contacts added in setUp are listed.
		assertEquals(4, list.getAdapter().getCount());

		// The index bar jumps to the first name under ㅇ: Alice, 가나다상사, 아들, 엄마.
		IndexBar bar = (IndexBar) contacts.findViewById(R.id.indexbar);
		// Splits the bar's height into 21 equal slots and touches the middle of slot 8, which
		// lands on row 2, the first ㅇ entry.
		float slot = bar.getMeasuredHeight() / 21f;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, slot * 8.5f, 0));
		assertEquals(2, list.getSelectedItemPosition());
		assertEquals("ㅇ", ((ContactsData) list.getAdapter().getItem(2)).index);

		EditText search = (EditText) contacts.findViewById(R.id.contacts_Edittext);
		search.setText("7777");
		// A digit query matches on the phone number: 7777 finds 가나다상사.
		assertEquals("가나다상사", ((ContactsData) list.getAdapter().getItem(0)).name);
		search.setText("ㅇㅁ");
		// A query of initial consonants matches names: ㅇㅁ leaves only 엄마.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Starter.settle();
		assertTrue(contacts.isFinishing());
		// Delivers the picker's result to the gift screen as the system would, then tears the
		// picker down.
		shadowOf(gift).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(contacts).getResultIntent());
		controller.destroy();

		assertEquals("엄마", text(gift, R.id.user_name));
		// The picked contact fills the name and keeps the number's dashes.
		assertEquals("010-9999-0000", text(gift, R.id.user_PhoneNumber));
	}

	@Test
	public void lineThatCannotReceiveIsRefusedAndNoGiftIsOffered() throws Exception {
		Activity gift = openGiftScreen(Starter.start(Starter.JOINED_LINE));
		typeNumber(gift.findViewById(R.id.sentgift_LL), "010", "7777", "8888");

		// Next with 010-7777-8888 brings up a refusal popup.
		assertEquals("데이터 선물을 받을 수 없는 사용자 입니다. 다른 번호를 입력해 주세요.",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvContent)).getText().toString());
		// The receiver details were never shown, so user_name is not in the layout.
		assertNull(gift.findViewById(R.id.user_name));
	}

	@Test
	public void giftWithoutAnAppPasswordAsksToSetOneFirst() throws Exception {
		TServicePreference.getInstance().setPassword(context, "");
		Activity gift = openGiftScreen(Starter.start(Starter.JOINED_LINE));
		typeNumber(gift.findViewById(R.id.sentgift_LL), "010", "9999", "0000");
		// With no password set, the screen shows its no-password notice once a receiver is
		// entered.
		assertEquals(View.VISIBLE, gift.findViewById(R.id.noPasswordSetting_Layout).getVisibility());
		gift.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();

		Dialog popup = ShadowDialog.getLatestDialog();
		assertEquals("비밀번호를 설정 후 이용가능 합니다.", ((TextView) popup.findViewById(R.id.tvContent)).getText().toString());
		popup.findViewById(R.id.btPositive).performClick();
		// The popup's positive button leads to the password settings screen.
		assertEquals(PasswordActivity.class.getName(), Starter.settle().getComponent().getClassName());
	}

	@Test
	public void giftLargerThanWhatIsLeftToGiveIsRefused() throws Exception {
		Activity main = Starter.start(Starter.JOINED_LINE);
		Activity stale = openGiftScreen(main);
		typeNumber(stale.findViewById(R.id.sentgift_LL), "010", "9999", "0000");
		stale.findViewById(R.id.dataBox_dialog_layout).performClick();
		// The stale screen selects 500MB before the other screen's gift goes out.
		pick("500MB");
		// Meanwhile 300MB of the 500MB go out from a second gift screen.
		Activity other = openGiftScreen(main);
		typeNumber(other.findViewById(R.id.sentgift_LL), "010", "9999", "0000");
		other.findViewById(R.id.dataBox_dialog_layout).performClick();
		pick("300MB");
		other.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		// The other screen's 300MB gift leaves 200MB to give, less than the stale screen's 500MB.
		Starter.settle();

		stale.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();
		assertEquals("선물 가능한 데이터가 부족합니다.", ShadowToast.getTextOfLatestToast());
		// The refusal keeps the stale screen from reaching its completion view.
		assertNull(stale.findViewById(R.id.user_data_TextView));
	}

	@Test
	public void theLast100MBCanStillBeGiven() throws Exception {
		View sentGift = giveAndReopen(Starter.start(Starter.JOINED_LINE), "9999", "0000", "400MB");
		// 500MB − 400MB leaves 100, still enough to give, so the input stays visible.
		assertEquals("100", SentGiftView.getData());
		assertEquals(View.VISIBLE, sentGift.findViewById(R.id.inputLayout).getVisibility());
	}

	@Test
	public void leavingTheContactsRightAfterAnIndexTouch() throws Exception {
		Activity gift = openGiftScreen(Starter.start(Starter.JOINED_LINE));
		gift.findViewById(R.id.btn_contact).performClick();
		ActivityController<ContactsActivity> controller = Robolectric.buildActivity(ContactsActivity.class, Starter.settle()).setup();
		IndexBar bar = (IndexBar) controller.get().findViewById(R.id.indexbar);
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getMeasuredHeight() / 21f * 8.5f, 0));
		// Lets the touch's pending work run before the picker is paused, stopped and destroyed in
		// that order.
		ShadowLooper.idleMainLooper();
		controller.pause().stop().destroy();
		// The letter's hide timer of 3 s finds nothing left to hide.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The late timer leaves the gift screen untouched.
		assertFalse(gift.isFinishing());
	}

	@Test
	public void familyLineWithNothingLeftToGiveIsOfferedTheFamilyDataShare() throws Exception {
		// The mother gives her whole 300MB to the son's number, leaving nothing to give.
		View sentGift = giveAndReopen(Starter.start(MOTHER), "1234", "5678", "300MB");
		assertEquals(View.VISIBLE, sentGift.findViewById(R.id.dataSharedLayout).getVisibility());
		assertEquals(View.INVISIBLE, sentGift.findViewById(R.id.inputLayout).getVisibility());
	}

	/** The price card's gift button, as the main screen shows it. */
	static Activity openGiftScreen(Activity main) throws Exception {
		// Clicks the main screen's gift button and opens the screen it started.
		main.findViewById(R.id.btn_DataBox).performClick();
		return Starter.follow(Starter.settle());
	}

	/** Gives the amount to 010-mid-right from the gift screen, then opens the screen again; returns its send tab. */
	static View giveAndReopen(Activity main, String mid, String right, String amount) throws Exception {
		Activity gift = openGiftScreen(main);
		typeNumber(gift.findViewById(R.id.sentgift_LL), "010", mid, right);
		gift.findViewById(R.id.dataBox_dialog_layout).performClick();
		pick(amount);
		gift.findViewById(R.id.sentgift_Info_btn_SentGift).performClick();
		Starter.settle();
		// Returns the send tab of a freshly opened screen, so the caller reads amounts reloaded
		// after the gift.
		return openGiftScreen(main).findViewById(R.id.sentgift_LL);
	}

	static View openAskTab(Activity main) throws Exception {
		Activity gift = openGiftScreen(main);
		// Switches the gift screen to its ask tab before the tab is returned.
		gift.findViewById(R.id.getGift_Button).performClick();
		return gift.findViewById(R.id.getgift_LL);
	}

	/** Types the three parts of a number into the tab and presses Next. */
	static void typeNumber(View tab, String left, String mid, String right) throws Exception {
		((EditText) tab.findViewById(R.id.sent_gift_num_left)).setText(left);
		((EditText) tab.findViewById(R.id.sent_gift_num_mid)).setText(mid);
		((EditText) tab.findViewById(R.id.sent_gift_num_right)).setText(right);
		// Next must be enabled once all three parts are filled.
		assertTrue(tab.findViewById(R.id.sentgift_btn_Next).isEnabled());
		tab.findViewById(R.id.sentgift_btn_Next).performClick();
		Starter.settle();
	}

	/** Picks the title in the open selection popup; returns the titles it offered. */
	static List<String> pick(String title) {
		// Collects every title in the newest dialog's list, so a failure shows what was offered,
		// then clicks the match with no row view.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemList);
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			titles.add(((SelectItemInfo) list.getAdapter().getItem(i)).mTitle);
		}
		if (!titles.contains(title)) fail(title + " not offered: " + titles);
		list.performItemClick(null, titles.indexOf(title), 0);
		return titles;
	}

	static LatestGiftData latest(View tab, int row) {
		// Row index into the tab's recent-gift list, where 0 is the top row.
		return (LatestGiftData) ((ListView) tab.findViewById(R.id.latestGift_ListView)).getAdapter().getItem(row);
	}

	static void focus(Activity activity) {
		// Gives the window focus as the system would, so the screen's focus handling runs.
		activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
	}

	static String text(Activity activity, int id) {
		// Throws a NullPointerException when the id is not in the screen's layout.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
