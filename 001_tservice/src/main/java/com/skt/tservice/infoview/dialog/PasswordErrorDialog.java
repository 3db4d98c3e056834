/*
 * Shows a popup telling the user that five wrong passwords were entered and a new password must be
 * set. A confirm tap is forwarded to the listener stored by setOKButton, and cancelling only shows
 * a toast.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.skt.tservice.common.control.PopupDialog;

public class PasswordErrorDialog {
	/**
	 * Static, so it is shared by every popup of this class; it must be set before the confirm
	 * button is tapped.
	 */
	static View.OnClickListener mOKButton;
	
	public static void showPopupDialog(Context context) {
		
	    final Context mContext = context;
	    String mContentTitle = "비밀번호 오류";
	    String mContentNoticeText = "비밀번호 5회 입력오류 입니다.\n다시 비밀번호를 설정해주세요.";
	    PopupDialog popup = new PopupDialog(context,mContentTitle,mContentNoticeText,true);
	    popup.setPositiveButton("확인", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mOKButton.onClick(v);
			}
		});
	    popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

    	    @Override
    	    public void onCancel(DialogInterface dialog) {
    	           
    	       	Toast.makeText(mContext, "취소됨", Toast.LENGTH_SHORT).show();
    	       	
    	    }
	    });
	    popup.show();
	}
	
	public static void setOKButton(View.OnClickListener listener) {
		mOKButton = listener;
	}
}
