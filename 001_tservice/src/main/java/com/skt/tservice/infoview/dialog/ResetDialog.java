/*
 * Asks the user to confirm resetting the app to its initial settings, and runs the listener set by
 * setOKButton when the user confirms.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;

public class ResetDialog {
	private static View.OnClickListener mOKButton;
	public static void showPopupDialog(Context context) {

	    String mContentTitle = "초기화";
	    String mContentNoticeText = "고객님의 안전한 사용을 위해 초기 설정대로 앱이 초기화 됩니다.\n초기화 하시겠습니까?";
	    PopupDialog popup = new PopupDialog(context,mContentTitle,mContentNoticeText,true);
	    popup.setPositiveButton("확인", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is cleared after any outcome (confirm, the cancel button or back),
				// so it serves one showing only and must be set again each time.
				mOKButton.onClick(v);
				mOKButton = null;
			}
		});
	    
	    popup.setNegativeButton("취소", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOKButton = null;
			}
		});

	    popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

    	    @Override
    	    public void onCancel(DialogInterface dialog) {
    	    	mOKButton = null;
    	    }
	    });
	    
	    popup.show();
	}

	/**
	 * May be called after showPopupDialog, because the listener is read only when OK is tapped.
	 */
	public static void setOKButton(View.OnClickListener listener) {
		mOKButton = listener;
	}
}
