/*
 * A small floating popup for one message. Tapping it opens MessagePopupActivity with the message
 * URL and id and then dismisses it. A timer also dismisses it, so whichever comes first closes it.
 */
package com.skt.tservice.message.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.skt.tservice.R;

public class MessageMiniPopup  extends PopupWindow {

	private View mPopupView   	=  null;
	
    private String mMsgUrl      = null;
    private String mMsgId      	= null;
    
    Context mContext            = null;
    
    @SuppressLint("HandlerLeak")
	private Handler mHandler 	= new Handler(){
        public void handleMessage(Message msg) {
        	
        	dismiss();
        };
   };
	
	@SuppressWarnings("deprecation")
	public MessageMiniPopup(Context context, String msgId, String msgDetailUrl)
	{
		super(context);
		mMsgUrl = msgDetailUrl;
		mMsgId = msgId;
		mContext = context;
		init(context);
	}
	 
	private void init(Context context)
	{	
		mPopupView = LayoutInflater.from(context).inflate(R.layout.tservice_message_mini_popup_layout, null);
		setContentView(mPopupView);
		setHeight(LayoutParams.WRAP_CONTENT);
	    setWidth(LayoutParams.WRAP_CONTENT);
	    
	    setTouchable(true);
	    // Outside touches do not dismiss it, so it stays up until it is tapped or timed out.
	    setOutsideTouchable(false);
	    
		mPopupView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Intent popupIntent = new Intent(mContext.getApplicationContext(), MessagePopupActivity.class);
				popupIntent.putExtra("msgURL",	mMsgUrl);
				popupIntent.putExtra("msgId", mMsgId);
				mContext.startActivity(popupIntent);
				dismiss();
			}
		});
        
        //MessageMiniPopup 팝업창의 2초 뒤 자동 dismiss
    	mHandler.sendEmptyMessageDelayed(0,  2000);
	}
}
