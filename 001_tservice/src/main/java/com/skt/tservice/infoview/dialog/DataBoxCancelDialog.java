/*
 * Shows a confirmation popup for cancelling one of several data actions. The title and text are
 * picked from a string key, and the OK press is handed to a listener kept in shared static state.
 * SetOKButton can be called on any instance, because the field it writes is static. It must be
 * called before the user presses OK, since the positive button forwards straight to that stored
 * listener.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;

/**
 * Data box cancel dialog.
 */
public class DataBoxCancelDialog {

	private static String mTitle, mContents;
	private static View.OnClickListener mOKButton;

	/**
	 * Show popup dialog.
	 *
	 * @param mContext the Context
	 * @param mGift the gift type
	 */
	public static void showPopupDialog(Context mContext, String mGift) {
		// Keys are matched exactly and case-sensitively; a null key throws here before any dialog
		// is built.
		if(mGift.equals("SentGift")) {
			mTitle = "선물하기 취소";
			mContents = "데이터 선물하기를 취소하시겠습니까?";
		} else if(mGift.equals("ShareGift")) {
			mTitle = "공유하기 취소";
			mContents = "데이터 공유하기를 취소하시겠습니까?";
		} else if(mGift.equals("GetGift")) {
			mTitle = "조르기 취소";
			mContents = "데이터 조르기를 취소하시겠습니까?";
		} else if(mGift.equals("SwitchData")) {
			mTitle = "전환하기 취소";
			mContents = "데이터 전환하기를 취소하시겠습니까?";	
		} else if(mGift.equals("UseHeart")) {
			mTitle = "사용내역 보기 취소";
			mContents = "T하트 사용내역 보기를 취소하시겠습니까?";
		} else if(mGift.equals("JoinRequest")) {
			mTitle = "간편 가입 취소";
			mContents = "간편 가입을 취소하시겠습니까?";
		}
		PopupDialog mPopupDialog = new PopupDialog(mContext, mTitle, mContents, true);
		mPopupDialog.setPositiveButton("확인", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// The listener is read when the button is clicked, not when the popup is shown, so
				// a later SetOKButton call changes which listener runs.
				mOKButton.onClick(v);
			}
		});
		// The negative button and the cancel listener add no behaviour of their own here.
		mPopupDialog.setNegativeButton("취소", new View.OnClickListener(){

			@Override
			public void onClick(View v) {
			}
			
		});
		mPopupDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface arg0) {
			
			}
			
		});
		mPopupDialog.show();
	}

	/**
	 * Sets the OK button listener.
	 *
	 * @param btn the OK button listener
	 */
	public void SetOKButton(View.OnClickListener btn) {
		mOKButton = btn;
	}
	
}
