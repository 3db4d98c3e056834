/*
 * Hosts two tabs, one for sending data gifts and one for received gifts, and picks the first tab
 * to show from the launching intent. onCreate records the screen density and whether there is room
 * for the list, then reads the intent extras, inflates the layout and lets deliverMessage choose a
 * tab. These values live in static fields so that the static getters can hand them to other
 * classes, and they persist until the next onCreate overwrites them. Finishing goes through a
 * confirmation dialog, and only SentGiftActivityFinish actually closes the screen.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class FTypeSentGiftActivity extends BaseActivity implements View.OnClickListener{

	private static final String LOG_NAME = FTypeSentGiftActivity.class.getSimpleName();
	
	public static final String REQUEST_SEND = "sendDataGift";
	public static final String REQUEST_GET  = "getDataGift";
	
	private FTypeSentGiftView mSentGiftLayout;
	private FTypeGetGiftView  mGetGiftLayout;
	
	private Button mSentGiftBtn;
	private Button mGetGiftBtn;
	
	//Intent로 받아오는 값
	private static String mTarget;
	private static String mMdn;
	private static String mName;
	private static String mDataAmount;
	
	//dpi처리 
	private static boolean isXHDPI = false;
	private static boolean possibleDisplay = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The static flags and request values are set before the layout is inflated and before
		// init runs, because deliverMessage reads mTarget.
		checkDPI();
		calcHeight();
		initRequestInfo();
		
		setContentView(R.layout.ftype_sent_gift);
 		
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, "Data 공유하기", false, null, this);   
		
		init();
	}

	private void checkDPI(){
		// 320 dpi is the platform's xhdpi density.
		isXHDPI = getResources().getDisplayMetrics().densityDpi >= 320;
	}
	
	public static boolean isXHDPI() {
		return isXHDPI;
	}
	
	/**
	 * Converts the screen height to dp and clears possibleDisplay when fewer than 275 dp remain
	 * after the 285 dp reserved, which means below 560 dp. For example, 1280 px at density 2.0
	 * gives 640 dp, leaving 355, so the flag stays true.
	 */
	private void calcHeight(){
		
		int deviceHeight = DeviceUtil.getDeviceMetric(this,false);
		
		float f = getResources().getDisplayMetrics().density;
		int dpHeight = (int)(deviceHeight/f);
		
		// height (dp) reserved outside the list
		int bottomHeight = 285;

		if(dpHeight-bottomHeight < 275){
			possibleDisplay = false;
		}
	}
	
	//Intent 값 set
	private void initRequestInfo() {
		Intent intent = getIntent();
		
		// Missing extras become empty strings, so the later equals checks never meet null. The
		// data amount also loses its "MB" suffix, so "500MB" becomes "500".
		mTarget = (intent.getStringExtra("Target") != null) ? intent.getStringExtra("Target").trim() : "";
		mMdn = (intent.getStringExtra("MDN") != null) ? intent.getStringExtra("MDN").trim() : "";
		mName = (intent.getStringExtra("Name") != null) ? intent.getStringExtra("Name").trim() : "";
		
		// The displayed name is replaced by whatever the nickname lookup returns for this number.
		mName = FTypeMemberItemUtil.GetShowMemberNameFromNick(getBaseContext(), mMdn, mName);
		
		mDataAmount = (intent.getStringExtra("DataAmount") != null) ? intent.getStringExtra("DataAmount").trim().replace("MB", "") : ""; 

		LogUtils.d(LOG_NAME, "========== PUSH =======");
		LogUtils.d(LOG_NAME, "mTarget: " + mTarget);
		LogUtils.d(LOG_NAME, "mTarget: " + mTarget);
		LogUtils.d(LOG_NAME, "mName: " + mName);
		LogUtils.d(LOG_NAME, "mDataAmount: " + mDataAmount);
		LogUtils.d(LOG_NAME, "=======================");
	}
	
	private void init(){
		
		mSentGiftLayout = (FTypeSentGiftView)findViewById(R.id.sentgift_View);
		mGetGiftLayout = (FTypeGetGiftView)findViewById(R.id.getgift_View);
	
		mSentGiftBtn = (Button)findViewById(R.id.sentGift_Button);
		mGetGiftBtn = (Button)findViewById(R.id.getGift_Button);
		
		ImageUtil.fixBackgroundRepeat(mSentGiftBtn);
		ImageUtil.fixBackgroundRepeat(mGetGiftBtn);
		
		mSentGiftBtn.setOnClickListener(this);
		mGetGiftBtn.setOnClickListener(this);

		deliverMessage();
	}
	
	private void deliverMessage(){
		
		// Only the get-gift target opens the received tab; an empty or unknown target falls back
		// to the send tab.
		if(!mTarget.equals("")){
			if(mTarget.equals(REQUEST_SEND)){
				showSentGift();
			}else if(mTarget.equals(REQUEST_GET)){
				showgetGift();
				
				// The info view for the pushed gift goes at index 0, the top of the received tab,
				// and only when name, number and amount are all present.
				if(!mName.equals("") && !mMdn.equals("") && !mDataAmount.equals("")){
					FTypeGetGiftInfoView getGiftInfoView = new FTypeGetGiftInfoView(this, mName, mMdn, mDataAmount);
					mGetGiftLayout.addView(getGiftInfoView, 0);
				}
			}else{
				showSentGift();
			}
		}else{
			showSentGift();
		}
	
	}
	
	@Override
	public void onClick(View v) {
		
		// Each tab click calls giftInfoRequest on that view again, so switching tabs reloads its
		// content.
		switch (v.getId()) {
			case R.id.sentGift_Button:
				showSentGift();
				break;
			case R.id.getGift_Button:
				showgetGift();
				break;
		}
	}
	
	//Get Gift On State
	private void showgetGift() {
		LogUtils.d(LOG_NAME, "show GetGift");
		mSentGiftLayout.setVisibility(View.INVISIBLE);
		mGetGiftLayout.setVisibility(View.VISIBLE);
		
		mGetGiftLayout.giftInfoRequest();
		
		mGetGiftBtn.setSelected(true);
		mSentGiftBtn.setSelected(false);
	}
	
	//Sent Gift On State
	private void showSentGift() {
		LogUtils.d(LOG_NAME, "show SentGift");
		mSentGiftLayout.setVisibility(View.VISIBLE);
		mGetGiftLayout.setVisibility(View.INVISIBLE);
		
		mSentGiftLayout.giftInfoRequest();
		
		mGetGiftBtn.setSelected(false);
		mSentGiftBtn.setSelected(true);
	}
	
	@Override
	public void onBackPressed() {
		
		finish();
	
	}
	/**
	 * Every finish, including the one from onBackPressed, shows a confirmation dialog instead of
	 * closing. The dialog key depends on which tab button is selected.
	 */
	@Override
	public void finish() {
		
		DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
		mDataBoxCancelDialog.SetOKButton( new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				SentGiftActivityFinish();
			}
		});

		if( mSentGiftBtn.isSelected() )
			DataBoxCancelDialog.showPopupDialog(this, "ShareGift");
		else
			DataBoxCancelDialog.showPopupDialog(this, "GetGift");
		
	}
	
	/**
	 * Calls the framework finish directly, skipping the dialog in the overriding finish.
	 */
	public void SentGiftActivityFinish(){
		super.finish();
	}
	
	//Intent값 get
	public static String isRequestTarget(){
		return mTarget;
	}
	
	public static String getRequestMDN(){
		return mMdn;
	}
	
	public static String getRequestName(){
		return mName;
	}
	
	public static String getRequestData(){
		return mDataAmount;
	}
	
	public static boolean checkPossibleDisplay(){
		return possibleDisplay;
	}
	
	////--- Dummy
	public static List<FTypeDataShareMemberItem> getDummyFamilyMember()
	{
		// Each call builds a new list of eight sample members that mixes contact and non-contact
		// entries.
		List<FTypeDataShareMemberItem> memberList = new ArrayList<FTypeDataShareMemberItem>();
		
		FTypeDataShareMemberItem shareMember = new FTypeDataShareMemberItem();
		shareMember.isContact = true;
		shareMember.mdn = "01012345611";
		shareMember.name = "우리아빠";
		memberList.add(shareMember);
		
		FTypeDataShareMemberItem shareMember1 = new FTypeDataShareMemberItem();
		shareMember1.isContact = false;
		shareMember1.mdn = "01012345622";
		shareMember1.name = "우리아빠";
		memberList.add(shareMember1);

		FTypeDataShareMemberItem shareMember2 = new FTypeDataShareMemberItem();
		shareMember2.isContact = false;
		shareMember2.mdn = "01012345633";
		shareMember2.name = "우리엄마";
		memberList.add(shareMember2);

		FTypeDataShareMemberItem shareMember3 = new FTypeDataShareMemberItem();
		shareMember3.isContact = true;
		shareMember3.mdn = "01012345644";
		shareMember3.name = "우리엄마";
		memberList.add(shareMember3);

		FTypeDataShareMemberItem shareMember4 = new FTypeDataShareMemberItem();
		shareMember4.isContact = false;
		shareMember4.mdn = "01012345655";
		shareMember4.name = "우리엄마";
		memberList.add(shareMember4);

		FTypeDataShareMemberItem shareMember5 = new FTypeDataShareMemberItem();
		shareMember5.isContact = true;
		shareMember5.mdn = "01012345666";
		shareMember5.name = "이쁜동생";
		memberList.add(shareMember5);

		FTypeDataShareMemberItem shareMember6 = new FTypeDataShareMemberItem();
		shareMember6.isContact = true;
		shareMember6.mdn = "01012345677";
		shareMember6.name = "멋진형님";
		memberList.add(shareMember6);

		FTypeDataShareMemberItem shareMember7 = new FTypeDataShareMemberItem();
		shareMember7.isContact = false;
		shareMember7.mdn = "01012345688";
		shareMember7.name = "우리엄마";
		memberList.add(shareMember7);
		
		return memberList;
	}

	 
}
