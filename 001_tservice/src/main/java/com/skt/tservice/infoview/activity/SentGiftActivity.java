/*
 * Hosts two tabs, one for sending and one for receiving a data gift, switched by the two buttons
 * and by the launching Intent. init reads the Target, MDN, Name and DataAmount extras into static
 * fields, and messageInfo picks the tab. For a given MDN, messageInfo also loads contacts and may
 * add a GetGiftInfoView. The contact picker's result comes back in onActivityResult, which adds a
 * SentGiftInfoView or GetGiftInfoView to the matching tab. Static fields and getters keep the
 * launch values and two flags readable from other classes without an instance, and every finish
 * goes through a confirmation dialog.
 */
package com.skt.tservice.infoview.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.infoview.SentGiftView;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;
import com.skt.tservice.infoview.sentgift.view.GetGiftInfoView;
import com.skt.tservice.infoview.sentgift.view.SentGiftInfoView;
import com.skt.tservice.util.ImageUtil;

public class SentGiftActivity extends BaseActivity implements View.OnClickListener {
	
	private Button mSentGiftBtn;
	private Button mGetGiftBtn;
	
	private LinearLayout mSentGiftLayout;
	private LinearLayout mGetGiftLayout;
	
	private InputMethodManager mInputMethodManager;
	
	private String mGift;
	
	/**
	 * These fields are static, so their values outlive this activity and are shared by every
	 * instance; each new launch overwrites mMdn, mName, mTarget and mDataAmount, even with null.
	 */
	private static String mPhoneNum    = "";
	private static String mUserName	   = "";
	private static String mMdn;
	private static String mName;
	private static String mTarget;
	private static String mDataAmount;
	
	private SentGiftActivity mInstance = null;
	
	private static String myData = "";
	
	/**
	 * isUse is set through setNoUse; isChecking is raised when the activity is launched to send a
	 * gift to a given MDN and is cleared only by setChecking.
	 */
	private static boolean isUse 		= false;
	private static boolean isChecking	= false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sent_gift);
		
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar); 
		titlebar.setSubPageEnable(true, "선물하기", false, null, this);

		if (titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}

		init();
		
		mInstance = this; 
		
		
	}
	
	private void init() {

		mSentGiftLayout		 = (LinearLayout) findViewById(R.id.sentgift_LL);
		mGetGiftLayout       = (LinearLayout) findViewById(R.id.getgift_LL);

		mSentGiftLayout.setVisibility(View.VISIBLE);
		mGetGiftLayout.setVisibility(View.INVISIBLE);
		
		mSentGiftBtn   	     = (Button)findViewById(R.id.sentGift_Button);
		mGetGiftBtn          = (Button)findViewById(R.id.getGift_Button);
		
		ImageUtil.fixBackgroundRepeat(mSentGiftBtn);
		ImageUtil.fixBackgroundRepeat(mGetGiftBtn);
		
		mSentGiftBtn.setOnClickListener(this);
		mGetGiftBtn.setOnClickListener(this);
		
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The send tab starts selected; finish uses this selection to choose which cancel dialog
		// to show.
		mSentGiftBtn.setSelected(true);
		
		
		Intent i = getIntent();
		
		mTarget = i.getStringExtra("Target");
		mMdn    = i.getStringExtra("MDN");
		mName   = i.getStringExtra("Name");
		mDataAmount = i.getStringExtra("DataAmount");
		
		// When none of Target, MDN or DataAmount is present, the default send tab set above stays.
		if (mTarget != null || mMdn != null || mDataAmount != null) {
			messageInfo();
		}
        
	}
	
	private void messageInfo() {
		// A missing or empty Target always ends on the send tab through the else branch, even when
		// an MDN is given.
		if (mTarget != null && !mTarget.equals("")) {
			// Without an MDN, sendDataGift or getDataGift only selects a tab; any other Target
			// falls through to the contact lookup below with the empty MDN.
			if (mMdn == null || mMdn.equals("")) {
				
				if (mTarget.equals("sendDataGift")) {
					mSentGiftLayout.setVisibility(View.VISIBLE);
					mGetGiftLayout.setVisibility(View.INVISIBLE);
					mSentGiftBtn.setSelected(true);
					mGetGiftBtn.setSelected(false);
					return;
				}
				if (mTarget.equals("getDataGift")) {
					mSentGiftLayout.setVisibility(View.INVISIBLE);
					mGetGiftLayout.setVisibility(View.VISIBLE); 
					mGetGiftBtn.setSelected(true);
					mSentGiftBtn.setSelected(false);
					return;
				}
			}
			
			// ContactsList is reset and refilled through PhoneCursor.getData before getName is
			// asked for mMdn's name.
			ContactsList.getInstance().setreset();
			PhoneCursor phonecursor = new PhoneCursor(this);
			phonecursor.getData();

			mUserName = ContactsList.getInstance().getName(mMdn);
			
			myData = SentGiftView.getData();
			
			if (mTarget.equals("sendDataGift")) {

				isChecking = true;
				
			} else if (mTarget.equals("getDataGift")) {

				GetGiftInfoView myGetGiftView = new GetGiftInfoView(SentGiftActivity.this, mUserName, mMdn, mDataAmount);

				// Index 0 puts the new view above anything already in the layout.
				mGetGiftLayout.addView(myGetGiftView,0);

				mGetGiftBtn.setSelected(true);
				mSentGiftBtn.setSelected(false);
				
				mSentGiftLayout.setVisibility(View.INVISIBLE);
				mGetGiftLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mSentGiftLayout.setVisibility(View.VISIBLE);
			mGetGiftLayout.setVisibility(View.INVISIBLE);
			mSentGiftBtn.setSelected(true);
			mGetGiftBtn.setSelected(false);
		}
       
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sentGift_Button:
			showSentGift();
			break;
			
		case R.id.getGift_Button:
			showgetGift();
			break;
		}
	}
	
	private void showgetGift() {
		// Hides the soft keyboard attached to the send tab before switching away from it.
		mInputMethodManager.hideSoftInputFromWindow(mSentGiftLayout.getWindowToken(), 0);
		mSentGiftLayout.requestFocus();
		
		mSentGiftLayout.setVisibility(View.INVISIBLE);
		mGetGiftLayout.setVisibility(View.VISIBLE); 
		
		mGetGiftBtn.setSelected(true);
		mSentGiftBtn.setSelected(false);
	}
	
	private void showSentGift() {
		mInputMethodManager.hideSoftInputFromWindow(mGetGiftLayout.getWindowToken(), 0);
		mGetGiftLayout.requestFocus();
		
		mSentGiftLayout.setVisibility(View.VISIBLE);
		mGetGiftLayout.setVisibility(View.INVISIBLE);
		
		mGetGiftBtn.setSelected(false);
		mSentGiftBtn.setSelected(true);
	}
		
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// myData is refreshed from SentGiftView even when the picker was cancelled.
		myData = SentGiftView.getData();
		
		if(resultCode==RESULT_OK){
			
			// On RESULT_OK, data holds the extras set by ContactsActivity.finishActivity; the Gift
			// extra must be present or the equals call throws.
			mPhoneNum = data.getStringExtra("num");
			mUserName = data.getStringExtra("name"); 
			mGift 	  = data.getStringExtra("Gift");
			
			if (mGift.equals("SentGift")) {
				SentGiftInfoView mySentGiftView = new SentGiftInfoView(SentGiftActivity.this, mUserName, mPhoneNum, myData);
				
				mSentGiftLayout.addView(mySentGiftView,0);

			} else if (mGift.equals("GetGift")) {
				GetGiftInfoView myGetGiftView = new GetGiftInfoView(SentGiftActivity.this, mUserName, mPhoneNum);
				
				mGetGiftLayout.addView(myGetGiftView,0); 
			}
			
		}
	}
	
	@Override
	public void onBackPressed() {
		this.finish();
	}
	
	
	/**
	 * Overridden so that every finish, including back presses, first asks for confirmation; the
	 * activity closes only when the dialog's OK handler calls SentGiftActivityFinish.
	 */
	@Override
	public void finish() {
		DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
		mDataBoxCancelDialog.SetOKButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SentGiftActivityFinish();
			}
		});
		
		if (mSentGiftBtn.isSelected()) {
			DataBoxCancelDialog.showPopupDialog(this, "SentGift");
		} else {
			DataBoxCancelDialog.showPopupDialog(this, "GetGift");
		}
	}
	
	public void SentGiftActivityFinish() {
		// Calls the base finish directly, skipping the dialog shown by the override.
		super.finish();
	}
	
	/**
	 * Stores the flag and returns the same value it was given.
	 */
	public static boolean setNoUse(boolean isUseCheck) {
		isUse = isUseCheck;
		
		return isUseCheck;
	}
	
	public static boolean getNoUse() {
		
		return isUse;
	}
	
	public static boolean isChecking() {
		
		return isChecking;
	}
	
	public static void setChecking() {
		isChecking = false;
	}
	
	public static String getMDN() {
		
		return mMdn;
	}
	
	public static String getTarget() {
		
		return mTarget;
	}
	
	public static String getName() {
		return mName;
	}
	
	public static String getDataAmount() {
		return mDataAmount;
	}
}
