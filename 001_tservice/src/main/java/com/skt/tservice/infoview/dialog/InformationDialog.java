/*
 * Shows a one-button notice popup whose title and text are chosen by a type key. Most types use
 * fixed text, while "Refill" uses the caller-supplied text. Only for "Refill" does pressing OK or
 * cancelling call the listener registered by SetOKButton, so that listener must be set before a
 * Refill popup is shown.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;

/**
 * Information dialog.
 */
public class InformationDialog {
	
	private static String mType = "";
	private static View.OnClickListener mOKButton;
	private static String mPopupTitle = "";
	private static String mPopupContent = "";
	
	/**
	 * Show popup dialog.
	 *
	 * @param mContext the Context
	 * @param mType the type
	 * @param mContent the content
	 */
	public static void showPopupDialog(Context mContext, String mType, String mContent) {
		
		// The parameter shadows the static field, so the class name is needed to store it. The
		// button handlers later read this static copy, which reflects the most recent call when
		// they fire.
		InformationDialog.mType = mType;
		
		if(mType.equals("SentGift")) {
			mPopupTitle = "안내";
			mPopupContent = "데이터 선물을 받을 수 없는 사용자 입니다. 다른 번호를 입력해 주세요.";
		} else if(mType.equals("Refill")) {
			mPopupTitle = "쿠폰 선물하기";
			// The content argument is used only for "Refill"; other types ignore it.
			mPopupContent = mContent;
		} else if(mType.equals("FTypeSentGift")) {
			mPopupTitle = "안내";
			mPopupContent = "데이터 선물을 받을 수 없는 가족 입니다. 다른 가족을 선택해 주세요.";
		}
		else if(mType.equals("FTypeError")) {
			mPopupTitle = "안내";
			mPopupContent = "일시적인 장애로 이용할 수 없습니다.\n잠시후 다시 이용해 주세요.";
		}

		PopupDialog popupDialog = new PopupDialog(mContext, mPopupTitle, mPopupContent, true);
		popupDialog.setPositiveButton("확인", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(InformationDialog.mType.equals("Refill")) {
					mOKButton.onClick(v);
				}
			}
		});
		popupDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface arg0) {
				if(InformationDialog.mType.equals("Refill")) {
					// Cancelling passes null as the view, so the listener must not depend on its
					// argument.
					mOKButton.onClick(null);
				}
				
			}
			
		});
		popupDialog.show();
	}
	
	/**
	 * Sets the OK button listener.
	 *
	 * @param btn the OK button listener
	 */
	public static void SetOKButton(View.OnClickListener btn) {
		mOKButton = btn;
	}
}
