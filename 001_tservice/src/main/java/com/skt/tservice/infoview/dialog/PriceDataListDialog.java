/*
 * Shows a single-choice list of fare items for one category, "SMS", "Data" or "Call", with the
 * stored choice preselected. On confirm it saves a changed choice to that category's preference,
 * calls the caller's listener and records a usage statistic; an unchanged choice just closes the
 * list. All state is static, so each call overwrites what the previous call left.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.faresetting.data.FareListData;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.provider.TserviceUseStatsAPI;

import java.util.ArrayList;

public class PriceDataListDialog {
	private static Context mContext;
	private static View.OnClickListener mOKButton;
	private static String PriceList;
	private static ArrayList<FareListData> mList;
	/**
	 * Display names for the list; cleared at the start of every call so items do not pile up
	 * across calls.
	 */
	private static ArrayList<String> popupList = new ArrayList<String>();
	/**
	 * Stored IDs loaded when the list opens, then compared with the confirmed ID to detect a
	 * change.
	 */
	private static String mSelectedFareID = "";
	private static String mSelectedSmsID = "";
	private static String mSelectedDataID = "";
	private static String mSelectedID = "";
	private static String mSelectedNAME = "";
	private static int mPosition = -1;

	private static String Title;
	private static String Button_OK;
	public static void showSelectPopupDialog(View.OnClickListener listener,
			String PriceList, ArrayList<FareListData> mList, Context context) {
		mContext = context;
		popupList.clear();
		mOKButton = listener;
		
		if (PriceList.equals("SMS")) {
			
			Title = "메시지 항목 선택";
			mSelectedSmsID = TServicePreference.getInstance().loadPriceSMSIDPreference(mContext);
		}else if (PriceList.equals("Data")) {
			Title = "데이터 항목 선택";
			mSelectedDataID = TServicePreference.getInstance().loadPriceDataIDPreference(mContext);
		}else if (PriceList.equals("Call")) {
			Title = "음성 항목 선택";
			mSelectedFareID = TServicePreference.getInstance().loadPriceFareIDPreference(mContext);
		}
		
		// Reset so that a list with no stored match opens with nothing selected.
		mPosition = -1;
		int i = 0;
		for( FareListData data : mList ){
			popupList.add(data.getName());
			
			// Matches against all three stored IDs; if several items match, the last one wins.
			if(mSelectedSmsID.equals(data.getId()) || mSelectedDataID.equals(data.getId()) || mSelectedFareID.equals(data.getId())){
				mPosition = i;
			}
			i++;
		}
		
		final SelectPopupDialog popup = new SelectPopupDialog(context, Title, popupList, true, true);
		if(mPosition >= 0)
			popup.setSelectedPosition(mPosition);
		popup.setPositiveButton("확인",  new SelectPopupDialog.OnClickListener() {
			
			@Override
			public void onClick(View v, int position) {
				int idx = position;
				mSelectedID = "";
				mSelectedNAME = "";
				// A negative position means nothing was chosen, which leaves the ID empty.
				if( idx >= 0 ){
					mSelectedID = mList.get(idx).getId();
					mSelectedNAME = mList.get(idx).getName();
				}
				
				// Only a changed choice is saved and passed to the listener; only the unchanged
				// branch dismisses the popup here.
				if(PriceList.equals("SMS") && !mSelectedID.equals(mSelectedSmsID)){
					TServicePreference.getInstance().savePriceSMSIDPreference(mContext, mSelectedID);
					mOKButton.onClick(v);
					
				}
				else if(PriceList.equals("Data") && !mSelectedID.equals(mSelectedDataID)){
					TServicePreference.getInstance().savePriceDataIDPreference(mContext, mSelectedID);
					mOKButton.onClick(v);
				}	
				else if(PriceList.equals("Call") && !mSelectedID.equals(mSelectedFareID)){
					TServicePreference.getInstance().savePriceFareIDPreference(mContext, mSelectedID);
					mOKButton.onClick(v);
				}
				else{
					popup.dismiss();
				}
				// These checks compare against the IDs loaded at open, which the save above does
				// not change, so a statistic is added exactly when a save happened, with a code
				// per category.
				if(PriceList.equals("Call") && !mSelectedFareID.equals(mSelectedID)){
					TserviceUseStatsAPI.newInstance().addItem(context, "3", null, "6", null);
				}
				if(PriceList.equals("SMS") && !mSelectedSmsID.equals(mSelectedID)){
					TserviceUseStatsAPI.newInstance().addItem(context, "3", null, "7", null);
				}
				if(PriceList.equals("Data") && !mSelectedDataID.equals(mSelectedID)){
					TserviceUseStatsAPI.newInstance().addItem(context, "3", null, "8", null);
				}
	
			}
		});
		popup.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		
		if( !popup.isShowing() )
			popup.show();
	}

}
