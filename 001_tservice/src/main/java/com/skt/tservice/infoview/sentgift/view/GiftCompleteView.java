/*
 * Shows the completion screen for a data gift or data request by inflating a layout into itself
 * and filling it from the name, number and data passed in. A mode string fixed at construction
 * selects the title texts in init and the bottom button's action in onClick. The mode is
 * "SentGift" by default, or "GetGift" or "NoGetGift". In "NoGetGift" mode the button opens an SMS
 * composer prefilled with the recipient number and a message, then finishes the host. Every click
 * path casts the context to SentGiftActivity, so the view must be created with that activity as
 * context.
 */
package com.skt.tservice.infoview.sentgift.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.FontUtil;

public class GiftCompleteView extends LinearLayout implements View.OnClickListener {
	private View mContentView = null;
	private TextView mSubTitleTextView;
	private TextView mNameTextView;	// 줄 사람 또는 받는 사람
	private TextView mDataTextView; 
	private TextView mUserNameTextView;
	private TextView mUserPhoneNumberTextView;
	private TextView mGiftCompleteTitle;
	private TextView mUserDataTextView;
	/**
	 * Both constructors overwrite this default, and init calls equals on it, so a null name throws
	 * NullPointerException.
	 */
	private String mUserName = "";
	/**
	 * init strips hyphens from this in place, so onClick later uses the digits-only form as the
	 * SMS address.
	 */
	private String mUserPhoneNumber;
	private String mUserData;
	private Button mBottomBtn;
	
	private LinearLayout mDataCompleteUserNameLayout; // 전송완료 - 친구 이름
	private ImageView mDataCompleteUserNameLine;

	/**
	 * Compared with exact equals. Any value other than "GetGift" or "NoGetGift" keeps the layout's
	 * own texts and makes the button only finish the activity.
	 */
	private String mGetGift;
	private Context mContext;
	
	public GiftCompleteView(Context context, String name, String number, String data) {
		super(context);
		mContext = context;
		mUserName = name;
		mUserPhoneNumber = number;
		mUserData = data;
		// "SentGift" matches neither checked mode, so it takes the fall-through paths in init and
		// onClick.
		mGetGift = "SentGift"; // default value
		init();
	}
	
	public GiftCompleteView(Context context, String name, String number, String data, String getGift) {
		super(context);
		mContext = context;
		mUserName = name;
		mUserPhoneNumber = number;
		mUserData = data;
		mGetGift = getGift;
		init();
	}
	
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// Passing this as root attaches the inflated views to this LinearLayout, which lets the
		// findViewById calls below find them.
		mContentView = inflater.inflate(R.layout.activity_gift_complete, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		
		mBottomBtn = (Button) findViewById(R.id.complete_Btn);
		mGiftCompleteTitle = (TextView) findViewById(R.id.giftCompleteTitle);
		mSubTitleTextView = (TextView) findViewById(R.id.gift_complete_Title);
		mNameTextView = (TextView) findViewById(R.id.complete_Name_TextView);  
		mDataTextView = (TextView) findViewById(R.id.complete_Data_TextView);
		
		mUserNameTextView = (TextView) findViewById(R.id.user_name_TextView);
		mUserPhoneNumberTextView = (TextView) findViewById(R.id.user_number_TextView);
		mUserDataTextView = (TextView) findViewById(R.id.user_data_TextView);
		
		mDataCompleteUserNameLayout = (LinearLayout) findViewById(R.id.dataComplete_UserName_Layout);
		mDataCompleteUserNameLine = (ImageView) findViewById(R.id.dataComplete_UserName_Line);
		
		// An empty name is treated the same as the fixed placeholder name, and the placeholder is
		// shown instead. The two branches pass opposite flags to GetHyphenPhoneNumber. For
		// example, "010-1234-5678" becomes "01012345678" before it is reformatted for display.
		if(!mUserName.equals("") && !mUserName.equals("소중한 친구")) {
			mUserNameTextView.setText(mUserName);
			mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, false));
		} else {
			mUserNameTextView.setText("소중한 친구");
			mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, true));
		}
		mUserDataTextView.setText(mUserData);
		
		mBottomBtn.setOnClickListener(this);
		
		if(mGetGift.equals("GetGift")) {
			mSubTitleTextView.setText("T 데이터 조르기가 완료 되었습니다.");
			mNameTextView.setText("조르기 받는 분");
			mDataTextView.setText("조르기 한 데이터");
		} else if(mGetGift.equals("NoGetGift")) {
			// Here an empty name passes false, while the branch at the top of init passes true for
			// an empty name.
			if(mUserName.equals("")) {
				mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
				mSubTitleTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, false) + "님에게 T 서비스로 바로 조르기를 할 수 없습니다. 아래의 내용을 MMS로 전달하시겠습니까?");
			} else {
				mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
				mSubTitleTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, true) + "님에게 T 서비스로 바로 조르기를 할 수 없습니다. 아래의 내용을 MMS로 전달하시겠습니까?");
			}
			mGiftCompleteTitle.setText("죄송합니다");
			mNameTextView.setText("조르기 받는 분");
			mDataTextView.setText("조르기 한 데이터");
		}
	}

	@Override
	public void onClick(View v) {
		if(mGetGift.equals("GetGift")) {
			((SentGiftActivity)mContext).SentGiftActivityFinish();
		} else if(mGetGift.equals("NoGetGift")) {
			// The device's own number is put into the message body so the recipient can see who
			// made the request.
			String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
			
			// The code first tries ACTION_VIEW with an smsto: URI. If starting that throws, it
			// retries with ACTION_SENDTO and an sms: URI.
			try {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.putExtra("address", mUserPhoneNumber);
		    	intent.putExtra("sms_body", mMyPhoneNumber+ "님이 고객님께 " + mUserData
					+"의 데이터 조르기를 보냈습니다.\n T world에 접속해서 자세한 내용을 확인해주세요.");
		    	intent.setData(Uri.parse("smsto:"+mUserPhoneNumber));
		    	mContext.startActivity(intent);
			} catch (Exception e) {
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.putExtra("address", mUserPhoneNumber);
		    	intent.putExtra("sms_body", mMyPhoneNumber+ "님이 고객님께 " + mUserData
					+"의 데이터 조르기를 보냈습니다.\n T world에 접속해서 자세한 내용을 확인해주세요.");
		    	intent.setData(Uri.parse("sms:"+mUserPhoneNumber));
		    	// A failure of the fallback is swallowed, so the activity still finishes below
		    	// even when no composer opened.
		    	try {
		    		mContext.startActivity(intent);
		    	} catch (Exception e2) {
		    	}
			}
			((SentGiftActivity)mContext).SentGiftActivityFinish();
		} else {
			((SentGiftActivity)mContext).SentGiftActivityFinish();
		}
	}

}
