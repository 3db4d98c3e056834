/*
 * Builds the screen for sending a data gift: it inflates the layout, shows the recipient's name,
 * number and the sender's remaining amount, and enables the gift controls only when a password is
 * stored in TServicePreference. An amount is picked in the popup (showSelectPopupDialog), or
 * filled in by setMessage when a requester name and amount were passed in. Send checks the
 * password, the selection and the password-check flag; GiftComplete then converts the label to
 * megabytes and sends it with service numbers and product IDs read from SentGiftView. On success
 * the listener puts a GiftCompleteView first in mLayoutView.
 */
package com.skt.tservice.infoview.sentgift.view;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.SentGiftView;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.dialog.PasswordDialog;
import com.skt.tservice.infoview.dialog.SentGiftFailedDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolSentGift;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SentGiftInfoView extends LinearLayout implements View.OnClickListener {

	private Button mGiftCancelBtn, mGiftNextBtn;
	private ImageView mGiftInfoImageView, mSentgiftDataCheckBox;
	private TextView mUserNameTextView, mMyDataTextView, mSentGiftDataTextView, mUserPhoneNumberTextView, 
					 mGiftInfoDataTextView, mDataInfoNameBlueTextView;
	private RelativeLayout mDataBoxDialogLayout;
	private LinearLayout mSentGiftDataLayout, mLayoutView, mDataInfo, mPasswordSettingLayout, mSentGiftUserNameLayout,
	mNoPassword, mSentGiftLyaout;
	/**
	 * Static, and reassigned by every init, so noUse acts on the most recently built view and
	 * needs at least one instance to have run init.
	 */
	private static LinearLayout mInfoNoUseLayout;
	
	private static TextView mNoUseTextView;

	private View mContentView = null; // 레이아트 자원을 로드하기 위한 View
	private String mUserName = "";
	private String mUserPhoneNumber;
	private DecimalFormat mFormat;
	private ArrayList<String> arrlist;
	/**
	 * Codes passed to SentGiftFailedDialog to say which check failed: no stored password, or no
	 * amount chosen.
	 */
	private String NO_PASSWORD = "1";
	private String NO_DATA = "2";
	
	private String RemainDataAmount = "";
	
	// data
	
	private String mDataList [] = {"100MB","200MB","300MB","400MB","500MB","600MB",
								   "700MB","800MB","900MB","1GB"}; 
	
	
	/**
	 * Parallel to mDataList index by index, holding the megabyte values without unit; setMessage
	 * matches the requested amount against it to find the index.
	 */
	private String mSelectDataList [] = {"100","200","300","400","500","600",
			   "700","800","900","1024"}; 
	
	/**
	 * Largest first, so the popup can take a tail of it and still list the largest allowed amount
	 * at the top.
	 */
	private String mData [] = {"1GB", "900MB","800MB", "700MB", "600MB", "500MB",
			   						"400MB", "300MB", "200MB", "100MB"};
	
	private String mRequestData [] = {"1024", "900", "800", "700", "600", "500",
			 "400", "300", "200", "100"}; 
	
	// popup
	private boolean ispopup = false;
	private SelectPopupDialog mSelectPopup;
	
	/**
	 * Starts as the constructor's friendData but is replaced by SentGiftView.getData() each time
	 * the popup opens.
	 */
	private String mMyData;
	private String mName;
	private String mDataAmount;
	/**
	 * Stays null until the user picks from the popup or setMessage fills it; the send button
	 * checks for null before GiftComplete relies on it.
	 */
	private String mSelectData;
	/**
	 * data is the popup limit in hundreds of MB; mdata is the index in mDataList of the largest
	 * amount setMessage allows.
	 */
	private int data, mIndex, mdata;
	
	
	/**
	 * Without a name, mUserName stays "", so init shows the generic friend label.
	 */
	public SentGiftInfoView(Context context, String num, String friendData) {
		super(context);

		this.mContext = context;
		this.mUserPhoneNumber = num;
		this.mMyData = friendData;

		init();
	}

	public SentGiftInfoView(Context context, String name, String num, String friendData) {
		super(context);
		this.mContext = context;
		this.mUserName = name;
		this.mUserPhoneNumber = num;
		this.mMyData = friendData;

		init();
	}
	
	/**
	 * catchName and catchData are the requester's name and amount; setMessage uses them only when
	 * both are non-null.
	 */
	public SentGiftInfoView(Context context, String name, String num, String friendData, String catchName, String catchData) {
		super(context);
		this.mContext = context;
		this.mUserName = name;
		this.mUserPhoneNumber = num;
		this.mMyData = friendData;
		
		this.mName = catchName;
		this.mDataAmount = catchData;
		init();
	}

	/**
	 * Every constructor assigns this before init, because init inflates the layout and reads
	 * preferences with it.
	 */
	private Context mContext;

	private void init() {

		mContentView = LayoutInflater.from(mContext).inflate(R.layout.activity_sentgift_infoview, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		
		mNoPassword = (LinearLayout)findViewById(R.id.noPasswordSetting_Layout);
		mDataInfo = (LinearLayout)findViewById(R.id.sentGift_Data_Info_Layout);
		mLayoutView = (LinearLayout)findViewById(R.id.getgift_layout_View);
		mDataBoxDialogLayout = (RelativeLayout)findViewById(R.id.dataBox_dialog_layout);
		mSentGiftDataLayout = (LinearLayout)findViewById(R.id.sentGift_Data_Info_Layout);
		mPasswordSettingLayout = (LinearLayout)findViewById(R.id.password_Setting_Layout);
		mSentGiftLyaout = (LinearLayout)findViewById(R.id.sentGift_Data_Layout);
		mInfoNoUseLayout = (LinearLayout)findViewById(R.id.InfoNoUseLayout);
		
		
		mGiftNextBtn = (Button)findViewById(R.id.sentgift_Info_btn_SentGift);
		mGiftCancelBtn = (Button)findViewById(R.id.sentgift_Info_btn_Cancel);

		mSentGiftUserNameLayout =(LinearLayout)findViewById(R.id.user_Name_Layout);
		mUserNameTextView = (TextView)findViewById(R.id.user_name);
		mUserPhoneNumberTextView = (TextView)findViewById(R.id.user_PhoneNumber);
		mMyDataTextView = (TextView)findViewById(R.id.myData_TextView);
		mSentGiftDataTextView = (TextView)findViewById(R.id.sentGift_data_TextView);
		mGiftInfoDataTextView = (TextView)findViewById(R.id.gift_info_data_TextView);
		
		mDataInfoNameBlueTextView = (TextView)findViewById(R.id.data_Info_Name_Blue_TextView);
	
		mNoUseTextView = (TextView)findViewById(R.id.noUseTextView);
		mGiftInfoImageView = (ImageView) findViewById(R.id.gift_info_ImageView);
		mSentgiftDataCheckBox = (ImageView)findViewById(R.id.sentgift_data_checkBox);
		
		mFormat = new DecimalFormat("#.##");
		
		
		// The remaining amount is parsed as whole megabytes and shown with thousand separators,
		// e.g. "1500" becomes "1,500MB"; an empty value leaves the text as laid out.
		RemainDataAmount = SentGiftView.getRemainDataAmount();
		if(!RemainDataAmount.equals("")){
			mMyDataTextView.setText(toNumFormat(Integer.parseInt(RemainDataAmount))+"MB");
		}
		
		// In both branches hyphens are stripped before re-formatting, so input with or without
		// hyphens ends up the same; only the flag passed to GetHyphenPhoneNumber differs.
		if(mUserName.equals("")){
			mUserNameTextView.setText("소중한 친구");
			mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, true));
		}else{
			
			mUserNameTextView.setText(mUserName);
			mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber,false));
		}
		
		// With no stored password, the request info is hidden and the data controls are disabled;
		// onWindowFocusChanged enables them again once a password exists.
		if(TServicePreference.getInstance().getPassword(mContext).equals("") || TServicePreference.getInstance().getPassword(mContext) == null){
			mNoPassword.setVisibility(View.VISIBLE);
			mDataInfo.setVisibility(View.GONE);
			mSentGiftDataLayout.setEnabled(false);
			mSentGiftLyaout.setEnabled(false);
			mGiftInfoDataTextView.setEnabled(false);
			mGiftInfoImageView.setEnabled(false);
			mSentGiftDataTextView.setEnabled(false);
			mDataBoxDialogLayout.setEnabled(false);
			mSentgiftDataCheckBox.setEnabled(false);
			
		}else{
			mSentGiftDataLayout.setEnabled(true);
			mSentGiftLyaout.setEnabled(true);
			mGiftInfoDataTextView.setEnabled(true);
			mGiftInfoImageView.setEnabled(true);
			mSentGiftDataTextView.setEnabled(true);
			mDataBoxDialogLayout.setEnabled(true);
			mSentgiftDataCheckBox.setEnabled(true);
			
		}
		
		// Only these four views are routed to onClick; the switch below handles each of their ids.
		mGiftNextBtn.setOnClickListener(this);
		mGiftCancelBtn.setOnClickListener(this);
		mDataBoxDialogLayout.setOnClickListener(this);
		mPasswordSettingLayout.setOnClickListener(this);
	}
	
	/**
	 * The overlay is made clickable so that it consumes touches instead of passing them to the
	 * views beneath it.
	 */
	public static void noUse(String contents){
		mInfoNoUseLayout.setVisibility(View.VISIBLE);
		mNoUseTextView.setText(contents);
		mInfoNoUseLayout.setClickable(true);                                                              
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sentgift_Info_btn_Cancel:
			// The dialog's OK finishes the host activity, which requires mContext to be a
			// SentGiftActivity.
			DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			mDataBoxCancelDialog.SetOKButton(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					((SentGiftActivity)mContext).SentGiftActivityFinish();
				}
			});
			DataBoxCancelDialog.showPopupDialog(mContext, "SentGift");
			break;
			
		case R.id.sentgift_Info_btn_SentGift:
			boolean getpasswordCheck = TServicePreference.getInstance().getPasswordCheckBox(mContext);
			String getpassword = TServicePreference.getInstance().getPassword(mContext);
			
			// The password dialog appears only when a password is set, an amount is chosen and the
			// check preference is on. With the check off but password and amount present, the last
			// else sends at once.
			if(!getpassword.equals("") && mSelectData != null && getpasswordCheck != false){
				PasswordDialog password = new PasswordDialog(getContext());
				password.setOKButton(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						GiftComplete();
					}
				});
				password.show();
				
			}else if(getpassword.equals("")){
				SentGiftFailedDialog.showPopupDialog(mContext, NO_PASSWORD, "비밀번호를 설정 후 이용가능 합니다.");
				
			}else if(mSelectData == null){
				SentGiftFailedDialog.showPopupDialog(mContext, NO_DATA, "선물할 데이터를 선택해주세요.");
			
			}else{
				GiftComplete();
			}
			break;
		case R.id.password_Setting_Layout:
		
			// When this activity returns, the focus change triggers onWindowFocusChanged, which
			// refreshes the controls.
			Intent intent = new Intent();
			intent.setClass(mContext, PasswordActivity.class);
			// 패스워드 설정창으로 이동
			mContext.startActivity(intent);
			break;
			
			
			// 데이터 선택 popup
		case R.id.dataBox_dialog_layout:
			
			showSelectPopupDialog(mContext);
			
			break;
		default:
			break;
		}
	}

	/*
	 * 선물하기 API연동
	 */
	private ProtocolSentGift mProtocolSentGift = new ProtocolSentGift();
	/**
	 * Strips the unit from the chosen label: "300MB" becomes "300", and "1GB" becomes "1", which
	 * is mapped to "1024".
	 */
	private void GiftComplete() {
		
		
		//data 자르기
		String mData = mSelectData.replaceAll("MB", "");
		mData = mData.replaceAll("GB", "");

		if(mData.equals("1"))
			mData = "1024";
		
		// Both sides' service numbers and product IDs come from static getters on SentGiftView,
		// which must have been filled before sending.
		String SvcMgmtNum = SentGiftView.getMySvcMgmtNum();
		String BefrSvcMgmtNum = SentGiftView.getYourSvcMgmtNum();
		String ProdID = SentGiftView.getMyProdId();
		String BefrProdID = SentGiftView.getYourProdId();

		mProtocolSentGift.request(getContext(), SvcMgmtNum, BefrSvcMgmtNum, mData, ProdID, BefrProdID, mProtocolResponseListener);
		LogUtils.d("data", "data : " + mData);
	}
	
	//선물하기 api 콜백부분
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {

			// Turns a "1024MB" label into "1GB" so the completion screen shows the same unit as
			// the choices.
			if(mSelectData.equals("1024MB")){
				mSelectData = "1GB";
			}
			// 선물완료 화면으로..
			LogUtils.d("mSelectData", "mSelectData : " + mSelectData);
			GiftCompleteView giftCompleteView = new GiftCompleteView(mContext, mUserName, mUserPhoneNumber,mSelectData);
			// Index 0 makes the completion view the first child of mLayoutView.
			mLayoutView.addView(giftCompleteView, 0);
			
			
			return 0;
		}

		// Both failure callbacks only log; the screen stays as it was and the user may press send
		// again.
		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			
			LogUtils.d("OnResultFailed", "OnResultFailed : " + errorMsg);
			
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			
			LogUtils.d("OnRequestFailed", "OnRequestFailed : ");
			
			return 0;
		}

	};
	
	
	// data 선물 popup
	public void showSelectPopupDialog(Context context) {

		
		arrlist = new ArrayList<String>();
		mMyData = SentGiftView.getData();
		if(mMyData != null && !mMyData.equals("")){
			// Limits the list to whole hundreds of MB owned: "350" gives 3, count 7, so
			// mData[7..9] lists 300MB, 200MB, 100MB. Anything from 1000 up is capped to all ten;
			// under 100, null or empty gives an empty list.
			data = Integer.parseInt(mMyData);
			data /= 100; // giga 100mb 200mb 300mb...용도
			if(data > 10)
				data = 10;
			int count = 10 - data;
			
			for(int i = count; i < 10; i++){
				arrlist.add(mData[i]);
			}
		}
		
		mSelectPopup = new SelectPopupDialog(context, "데이터 선택", arrlist, false, true);
		mSelectPopup.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes arrlist, not mDataList, since the list holds only a tail of
				// mData.
				mIndex = position;
				mSelectData = arrlist.get(position);
				mSentGiftDataTextView.setText(arrlist.get(position));
				Log.d("test", "data : " + mSelectData);
				
				
			}});
		mSelectPopup.show();
		// Nothing in this class sets it back to false, so once the popup has been opened, focus
		// changes stop running setMessage and no longer overwrite the user's choice.
		ispopup = true;
		
	}
	
	// 패스워드 설정 창에서 돌아 왔을시 호출
	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		// Runs on every focus gain or loss, not only on return from PasswordActivity; the
		// remaining amount shown is the value read in init.
		super.onWindowFocusChanged(hasFocus);
		
		if(!TServicePreference.getInstance().getPassword(mContext).equals("")){
			mNoPassword.setVisibility(View.GONE);
			mSentGiftLyaout.setEnabled(true);
			mDataBoxDialogLayout.setEnabled(true);
			mGiftInfoDataTextView.setEnabled(true);
			mGiftInfoImageView.setEnabled(true);
			mSentGiftDataTextView.setEnabled(true);
			mSentgiftDataCheckBox.setEnabled(true);
			
			if(!RemainDataAmount.equals("")){
				mMyDataTextView.setText(toNumFormat(Integer.parseInt(RemainDataAmount))+"MB");
			}
			// 데이터 팝업이 안보일때만 업데이트
			if(ispopup != true)
				setMessage();
		}
	}
	
	
	public void setMessage(){
		
		// Acts only when a password is stored and both a requester name and amount were given to
		// the constructor.
		if(TServicePreference.getInstance().getPassword(mContext).equals("") == false && mName != null && mDataAmount != null){
			
			String Data = SentGiftView.getData();
					
			if(Data != null && !Data.equals("")){
				// Converts the amount owned to the top index in mDataList: "350" gives 3, then 2,
				// which is "300MB"; "2000" gives 20, capped to 9, "1GB"; "50" stays 0, "100MB".
				// With no data, mdata keeps its earlier value.
				mdata = Integer.parseInt(Data);
				mdata /= 100;
				if(mdata > 0)
					mdata--;
				if(mdata >= 10){
					mdata = 9;
				}

			}
			
			mDataInfo.setVisibility(View.VISIBLE);
			String mSendData;
			if(mDataAmount.equals("1024MB")){
				mSendData = "1GB";
			}else{
				mSendData = mDataAmount;
			}
			
			
			mDataInfoNameBlueTextView.setText(Html.fromHtml("<font color='#189cac'>"+mName+"</font><font color='#888887'>님이 조르기한 데이터는</font><font color='#4c4c4c'>"+mSendData
												+"</font><font color='#888887'>이며, 고객님은 최대 </font><font color='#4c4c4c'>"+ mDataList[mdata] + "</font><font color='#888887'>까지 데이터를 선택할 수 있습니다.</font>"));
			
			
			// "1024MB" strips to "1024" and matches index 9; if nothing matches, index stays 0 and
			// mSelectData is left unchanged.
			String mDataName = mDataAmount.replaceAll("MB", "");
			int index = 0;
			for(int i = 0; i < mSelectDataList.length; i++){
				if(mDataName.equals(mSelectDataList[i])){
					index = i;
					mSelectData = mDataList[i];
					mIndex = i;
				}
			}
			
			// Caps the preset at the allowed maximum: a 500MB request (index 4) with mdata 2 shows
			// and selects "300MB"; otherwise the requested amount is shown.
			if(index > mdata){
				mSentGiftDataTextView.setText(mDataList[mdata]);
				mSelectData = mDataList[mdata];
			}else{
				mSentGiftDataTextView.setText(mSendData);
			}
			
			Log.d("test", "data : " + mSelectData);
			
			
		}
	}
	
	
	/**
	 * The "#,###" pattern groups thousands, e.g. 12345 becomes "12,345".
	 */
	public String toNumFormat(int num) {
	  DecimalFormat df = new DecimalFormat("#,###");
	  return df.format(num);
	}
	
	
	


}
