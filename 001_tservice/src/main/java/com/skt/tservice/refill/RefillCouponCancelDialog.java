/*
 * Shows a yes/no confirmation popup for cancelling a refill coupon gift or use, with the title and
 * text picked by the type string. The OK action comes from a static listener that has to be set
 * through SetOKButton before the confirm button is pressed. Every way of closing the popup clears
 * that listener, so one listener runs at most once.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.skt.tservice.common.control.PopupDialog;

public class RefillCouponCancelDialog {
	
	private   static   View.OnClickListener mOKButton = null;
	
	private static String mTitle;
	private static String mContents;
	
	public static String REFILLCOUPON_SENTGIFT = "SentGift";
	public static String REFILLCOUPON_USE = "Use";
	
	public static void showPopupDialog(Context context,String type){
		// Title and text are static, so a type matching neither constant reuses the strings from
		// the previous call.
		if (type.equals(REFILLCOUPON_SENTGIFT)){
			mTitle = "리필 쿠폰 선물하기 취소";
			mContents = "리필 쿠폰 선물하기를 취소하시겠습니까?";
		}
		else if(type.equals(REFILLCOUPON_USE)){
			mTitle = "리필 쿠폰 사용하기 취소";
			mContents = "리필 쿠폰 사용하기를 취소하시겠습니까?";
		}
		
      PopupDialog popup = new PopupDialog(context,mTitle,mContents,true);
      popup.setPositiveButton("확인", new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mOKButton.onClick(v);
				mOKButton = null;
			}
      });
      // The negative button and the cancel listener only release the held OK listener.
      popup.setNegativeButton("취소", new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				mOKButton = null;
			}
      });
      popup.setOnCancelListener( new DialogInterface.OnCancelListener()
      {
			@Override
			public void onCancel(DialogInterface dialog) {
				mOKButton = null;
			}
      });
      popup.show();
	}
	
    public static void SetOKButton(  View.OnClickListener event )
    {
      mOKButton = event;
    }

}
