/*
 * Shown when too many popup messages have piled up: it finishes every popup activity that
 * MessagePopupActivity.getPopupActivities returns, then shows a dialog screen with the unread
 * count. OK opens the full message list and Cancel only closes this screen.
 */
package com.skt.tservice.message.popup;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.message.AllMessageBoxActivity;

import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class MessageMaxOverPopupActivity extends BaseActivity implements View.OnClickListener {
    
	/**
	 * Set to the newest instance in onCreate, so getInstance returns null until the first one is
	 * created.
	 */
	static MessageMaxOverPopupActivity mInstance = null;

	public static MessageMaxOverPopupActivity getInstance(){
        return mInstance;
    }

    private int mCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mInstance = this;
        //초과 메시지에 대한 팝업창이 허용량을 넘어 경우, 기존 팝업창을 모두 닫음.
        ArrayList<MessagePopupActivity> lists = MessagePopupActivity.getPopupActivities();
        // A null list means there is nothing to close; each listed popup is finished before this
        // screen sets up its own layout.
        if (lists != null) {
	        for(MessagePopupActivity item : lists) {
	            item.finish();
	        }
        }
        
    	// Must come before setContentView, because window features cannot be requested once
    	// content has been added.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tservice_message_max_over_popup_layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        
        // The count is 0 when the extra is missing.
        mCount = getIntent().getIntExtra("cntNoReadPopup", 0);
        
        TextView tvContent = (TextView)findViewById(R.id.tvContent);
        tvContent.setText("Popup 메시지가 " + mCount + "개 도착했습니다");
        
        // For a count of 5 the text shows 5 in #f45c5b, because Html.fromHtml turns the font tag
        // into colored text.
        String sTxt = "Popup Message가 <font color=\"#f45c5b\">" + mCount + "</font>개 도착하였습니다. 지금 확인하시겠습니까?";
        tvContent.setText(Html.fromHtml(sTxt));
        
        Button btOk = (Button)findViewById(R.id.btOk);
        Button btCancel = (Button)findViewById(R.id.btCancel);
        btOk.setOnClickListener(this);
        btCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	Intent intent;
        switch (v.getId()) {
            case R.id.btOk:
            	//초과 메시지에 대한 팝업창 -> 확인 버튼 클릭시, 전체 메시지 리스트 액티비티로 이동
            	intent = new Intent(getApplicationContext(), AllMessageBoxActivity.class);
            	// If a message list is already in the task, it is reused. Activities above it are
            	// removed and this intent is delivered to it instead of stacking a new copy.
            	intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            	startActivity(intent);
            	finish();
                break;

            case R.id.btCancel:
            	//초과 메시지에 대한 팝업창 close
            	finish();
                break;

            default:
                break;
        }
    }
}
