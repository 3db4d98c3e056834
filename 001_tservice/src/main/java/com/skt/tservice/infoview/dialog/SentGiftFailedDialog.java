/*
 * Shows a popup with a message supplied by the caller when a data gift cannot proceed. When type
 * is "1", the positive button opens PasswordActivity so a password can be set. For any other type,
 * the handlers of the positive button, the cancel button and back do nothing here.
 */
package com.skt.tservice.infoview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.setting.password.PasswordActivity;

public class SentGiftFailedDialog {
	/**
	 * Static so that the settings button's click handler can reach the context; each call replaces
	 * it.
	 */
	private static Context mContext;
	private static View.OnClickListener mOKButton;
	
	public static void showPopupDialog(Context context,String type,String str) {
		
	    mContext = context;
	    String mContentTitle = "확인";
	    String mContentNoticeText = str;
	    PopupDialog popup = new PopupDialog(context,mContentTitle,mContentNoticeText,true);

	    // type must not be null, or equals throws.
	    if(type.equals("1")){
	    	popup.setPositiveButton("설정", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, PasswordActivity.class);
					mContext.startActivity(intent);
				}
			});
	    }else{
	    	popup.setPositiveButton("확인", new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
	    }

	    
	    popup.setNegativeButton("취소", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	    
	    
	    popup.setOnCancelListener(new DialogInterface.OnCancelListener() {

    	    @Override
    	    public void onCancel(DialogInterface dialog) {
    	       
    	    }
	    });
	    popup.show();
	}
	
}
