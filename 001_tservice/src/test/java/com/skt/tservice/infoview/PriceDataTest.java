/*
 * Tests the remaining-allowances card on the card pager, the fare settings screen that chooses
 * which call, message and data items the card shows, and the dialog of subscribed plans. Settings
 * screens are built with Robolectric from the intent the app started and driven through their
 * lifecycle. The card is then read again to see what the app stored and displays. Each test starts
 * against a freshly reset backend. The preference object is read to check the chosen item IDs and
 * the on or off switch of each cell.
 */
package com.skt.tservice.infoview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.backend.BackendServer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.Starter;
import com.skt.tservice.TServiceMainActivity;
import com.skt.tservice.common.control.data.SelectItemInfo;
import com.skt.tservice.faresetting.FareSettingActivity;
import com.skt.tservice.preference.TServicePreference;

/** The remaining-allowances card, its item choices, the fare display settings and the subscribed plans. */
@RunWith(RobolectricTestRunner.class)
public class PriceDataTest {
	Context context = RuntimeEnvironment.getApplication();
	TServicePreference pref = TServicePreference.getInstance();

	@Before
	public void resetBackend() throws Exception {
		BackendServer.start().reset();
	}

	@Test
	public void verifiedCardShowsWhatIsLeftOfTheItemsChosenAndACellSwitchesItsItem() throws Exception {
		PriceDataListView card = InfoCards.page(InfoCards.verifiedMainScreen(), InfoCards.ALLOWANCES, PriceDataListView.class);
		// The plan name ends in a space. The set-up prompt is shown because no items are chosen
		// yet, even though the stored price list already holds two entries.
		assertEquals("LTE 42 ", InfoCards.text(card, R.id.textView_DefFareName));
		assertEquals(View.VISIBLE, card.findViewById(R.id.price_popup_layout).getVisibility());
		assertEquals(2, pref.getPriceDataList(context).dataList.size());

		// The set-up prompt opens the fare settings: an item of each kind.
		card.findViewById(R.id.price_data_setting_Btn).performClick();
		// Starter.settle returns the intent that the prompt started; the settings screen is built
		// from it and brought up to resumed with setup.
		ActivityController<FareSettingActivity> settings = Robolectric.buildActivity(FareSettingActivity.class, Starter.settle()).setup();
		// Picks the first item in each of the three categories.
		choose(settings.get(), R.id.voiceLayout, R.id.fareGroup, 0);
		choose(settings.get(), R.id.smsLayout, R.id.smsGroup, 0);
		choose(settings.get(), R.id.dataLayout, R.id.dataGroup, 0);
		// Back is pressed and then the rest of the lifecycle runs, each step followed by settle,
		// so whatever the screen does on leaving has happened before the card is read.
		settings.get().onBackPressed();
		Starter.settle();
		settings.pause().stop().destroy();
		Starter.settle();

		assertEquals(View.VISIBLE, card.findViewById(R.id.price_Data_List).getVisibility());
		assertEquals("150", InfoCards.text(card, R.id.textView_Call));
		assertEquals("250", InfoCards.text(card, R.id.textView_Message));
		// Data is shown with a thousands comma, and its unit sits in a separate view.
		assertEquals("1,536", InfoCards.text(card, R.id.textView_Data));
		assertEquals("MB", InfoCards.text(card, R.id.textView_Data_Unit));

		// The data cell switches to the plan's other data item.
		card.findViewById(R.id.data_Layout).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		ListView items = (ListView) choice.findViewById(R.id.lvItemList);
		// Builds the row at position 1 from the adapter so the click has a view to pass, then
		// confirms with the positive button.
		items.performItemClick(items.getAdapter().getView(1, null, items), 1, 1);
		choice.findViewById(R.id.btPositive).performClick();
		Starter.settle();

		// The choice is stored as the data item's ID, and the card keeps showing it after a
		// refresh.
		assertEquals("D002", pref.loadPriceDataIDPreference(context));
		assertEquals("500", InfoCards.text(card, R.id.textView_Data));
		card.findViewById(R.id.priceDataListRefreshButton).performClick();
		Starter.settle();
		assertEquals("500", InfoCards.text(card, R.id.textView_Data));
	}

	@Test
	public void fareSettingsFromTheMenuHideCellsButKeepOneOn() throws Exception {
		Activity main = InfoCards.verifiedMainScreen();
		PriceDataListView card = InfoCards.page(main, InfoCards.ALLOWANCES, PriceDataListView.class);
		main.findViewById(R.id.btnMenu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView entries = (ListView) menu.getContentView().findViewById(R.id.lvMenu);
		// Builds each row from the adapter and clicks the one whose label matches the fare
		// settings entry.
		for (int i = 0; i < entries.getCount(); i++) {
			View row = entries.getAdapter().getView(i, null, entries);
			if (((TextView) row.findViewById(R.id.tvMenuName)).getText().toString().equals("요금 잔량 보기 설정")) entries.performItemClick(row, i, i);
		}
		Intent open = Starter.settle();
		assertEquals(FareSettingActivity.class.getName(), open.getComponent().getClassName());

		Activity settings = Robolectric.buildActivity(FareSettingActivity.class, open).setup().get();
		// Tapping the three cells in turn switches message and data off. The tap on the call cell,
		// the last one still on, leaves it on.
		settings.findViewById(R.id.sms_Layout).performClick();
		settings.findViewById(R.id.data_Layout).performClick();
		settings.findViewById(R.id.fare_Layout).performClick();
		settings.onBackPressed();
		// Back returns to the main screen; the three switches are then read from preferences.
		assertEquals(TServiceMainActivity.class.getName(), Starter.settle().getComponent().getClassName());

		assertTrue(((CheckBox) settings.findViewById(R.id.fareCheckBox)).isChecked());
		assertEquals(true, pref.isFareChecked(context));
		assertEquals(false, pref.isSMSChecked(context));
		assertEquals(false, pref.isDataChecked(context));
		// The cells are read after the main window regains focus, as it would when the settings
		// screen closes.
		main.getWindow().getDecorView().dispatchWindowFocusChanged(true);
		assertEquals(View.VISIBLE, card.findViewById(R.id.call_Layout).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.message_Layout).getVisibility());
		assertEquals(View.GONE, card.findViewById(R.id.data_Layout).getVisibility());
	}

	@Test
	public void fareSettingsBeforeAnyPriceListKeepTheChosenItems() throws Exception {
		// IDs saved before any price list is stored must come through a full create-to-destroy run
		// of the settings screen unchanged.
		pref.savePriceFareIDPreference(context, "F001");
		pref.savePriceSMSIDPreference(context, "S001");
		pref.savePriceDataIDPreference(context, "D001");
		Robolectric.buildActivity(FareSettingActivity.class).setup().pause().stop().destroy();

		assertEquals("F001", pref.loadPriceFareIDPreference(context));
		assertEquals("S001", pref.loadPriceSMSIDPreference(context));
		assertEquals("D001", pref.loadPriceDataIDPreference(context));
	}

	@Test
	public void planHeaderListsTheBasePlanAndItsOptionPlans() throws Exception {
		// An unverified line is enough here: the header lists the plans without owner
		// verification.
		PriceDataListView card = InfoCards.page(Starter.start(Starter.JOINED_LINE), InfoCards.ALLOWANCES, PriceDataListView.class);
		card.findViewById(R.id.Layout_PriceDataList).performClick();
		Starter.settle();

		Dialog plans = ShadowDialog.getLatestDialog();
		assertEquals("내가 가입한 요금제", InfoCards.text(plans.getWindow().getDecorView(), R.id.priceData_Title_Dialog));
		ListView list = (ListView) plans.findViewById(R.id.priceData_ListView_Dialog);
		assertEquals(2, list.getCount());
		// Items are SelectItemInfo objects, with the base plan first and its option plan after it.
		assertEquals("LTE 42 요금제", ((SelectItemInfo) list.getAdapter().getItem(0)).mTitle);
		assertEquals("데이터 500MB 옵션", ((SelectItemInfo) list.getAdapter().getItem(1)).mTitle);
	}

	/** Opens a category of the settings screen and picks its item at the position. */
	static void choose(Activity settings, int category, int group, int position) {
		// The category is opened first; position indexes the radio group's children.
		settings.findViewById(category).performClick();
		((RadioGroup) settings.findViewById(group)).getChildAt(position).performClick();
	}
}
