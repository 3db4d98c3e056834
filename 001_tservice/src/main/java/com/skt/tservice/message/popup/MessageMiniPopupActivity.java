/*
 * An activity version of the mini popup. It pins a banner for one message near the top of the
 * screen. When tapped, it forwards the message's URL, id, type and title to MessagePopupActivity
 * and finishes. It also closes on a touch outside its window or after a delay posted from
 * onCreate.
 */
package com.skt.tservice.message.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

@SuppressLint("SetJavaScriptEnabled")
public class MessageMiniPopupActivity extends BaseActivity {
    
	private String mMsgUrl      = null;
    private String mMsgId      	= null;
    private int 	mMsgType    = 0;
	private String 	mMsgTitle	= null;
    
    Context mContext            = null;

    /**
     * Auto-close delay in milliseconds: 10 * 1000 = 10000, which is ten seconds.
     */
    public static final int POPUP_DISMSS_TIME = 10 * 1000;
    
    @SuppressLint("HandlerLeak")
    private Handler mHandler    = new Handler() {
        public void handleMessage(Message msg) {
            
            finish();
        }
    }; 
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.tservice_message_mini_popup_layout);
        
        // Not touch-modal, so touches outside this window still reach the windows behind it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        
        //화면 바깥 터치를 감지하여 팝업을 닫기 위함.
        getWindow().setFlags(
        		WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        		WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        
        mMsgUrl 	= getIntent().getStringExtra("msgURL");
        mMsgId 		= getIntent().getStringExtra("msgId");
        // The type is 0 when absent. The other three extras are null when absent and are passed on
        // unchanged.
        mMsgType	= getIntent().getIntExtra("msgType", 0);
        mMsgTitle	= getIntent().getStringExtra("msgTitle");
        
        LinearLayout llidMenuRoot = (LinearLayout)findViewById(R.id.llidMenuRoot);
        llidMenuRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent popupIntent = new Intent(getApplicationContext(), MessagePopupActivity.class);
		        popupIntent.putExtra("msgURL",	mMsgUrl);
		        popupIntent.putExtra("msgId", mMsgId);
		        popupIntent.putExtra("msgType", mMsgType);
		        popupIntent.putExtra("msgTitle", mMsgTitle);
		        
		        startActivity(popupIntent);
		        
				finish();
			}
		});
        
		// slide_down_menu is the enter animation; 0 means no exit animation for the activity being
		// left.
		overridePendingTransition(R.anim.slide_down_menu, 0);
        mHandler.sendEmptyMessageDelayed(0,  POPUP_DISMSS_TIME);
    }
    
    //화면 바깥 터치시 팝업을 닫음.
  	@Override
  	public boolean onTouchEvent(MotionEvent event) {

  		LogUtils.d("Test", "MessageMiniPopup onTouchEvent"+event.getAction());
  		// ACTION_OUTSIDE arrives only because FLAG_WATCH_OUTSIDE_TOUCH is set. It finishes the
  		// activity, and then, as with every other action, the event still goes to the superclass.
  		switch(event.getAction()){          
          case MotionEvent.ACTION_OUTSIDE:    //팝업 바깥을 터치할 때
          	finish();
          default:
              break;
  		}
  		
          return super.onTouchEvent(event);    
  	}
      
    @Override
    public void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	//MessageMiniPopup의 위치를 화면 최상단으로 지정
    	
    	View view = getWindow().getDecorView();    
    	// Runs after the window is attached, so the decor view already holds window layout params.
    	// The window is moved to the top edge and pushed down by 41 dp, converted to pixels by
    	// ImageUtil.getDP2PX.
    	WindowManager.LayoutParams lp = (WindowManager.LayoutParams)view.getLayoutParams();
    	lp.gravity = Gravity.TOP;
		lp.x = 0;
    	lp.y = ImageUtil.getDP2PX(this, 41.0f);
    	getWindowManager().updateViewLayout(view, lp);
    }
}
