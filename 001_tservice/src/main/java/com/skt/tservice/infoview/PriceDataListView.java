/*
 * Shows the remaining call, message and data allowances of the user's plan as a compound view,
 * with animated bars and setup prompts around them. The constructor binds the views, reads the
 * saved item IDs and sends the plan list request. When that request succeeds,
 * mResponseListListener stores the lists, refreshes the popups and sends the remaining-amount
 * request. mResponseDataListener then fills in the figures and calls progressBarSet, which
 * animates each bar on its own thread. A failure in either request switches to offlineLayout.
 * OnChanged repeats the preference and data steps, and the static DefFareName and mData let other
 * classes read the last values received.
 */
package com.skt.tservice.infoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.faresetting.FareSettingActivity;
import com.skt.tservice.faresetting.data.FareListData;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.infoview.dialog.PriceDataListDialog;
import com.skt.tservice.infoview.dialog.TitlePriceDataListDialog;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.network.common_model.tinfobar.model.ResOptFareInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResOptFareInfoList;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceData;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceDataList;
import com.skt.tservice.network.protocol.ProtocolFindPriceData;
import com.skt.tservice.network.protocol.ProtocolFindPriceList;
import com.skt.tservice.network.protocol.ProtocolOptionFareInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.refill.RefillCouponActivity;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Serves as the click listener for every button and layout wired in init. It also receives
 * OnChanged through the fare-setting listener it registers with FareSettingActivity.
 */
public class PriceDataListView extends LinearLayout implements View.OnClickListener, OnFareSettingChangedListener{
	
	
	
	private LetteringInfoView mLetteringInfoView = null;
	private MembershipInfoView mMembershipInfoView = null;
	/**
	 * Package name handed to ApplicationUtils.startTstoreApplication when the link text is tapped.
	 */
	public static final String TWORLD_PACKAGE_NAME	= "Com.sktelecom.minit";
	/**
	 * Each protocol object is created once per view and reused for every request. The list
	 * protocol also holds the parsed lists that the list listener copies from.
	 */
	private ProtocolFindPriceList mProtocolFindPriceList = new ProtocolFindPriceList();
	private ProtocolFindPriceData mProtocolFindPriceData = new ProtocolFindPriceData();
	private ProtocolOptionFareInfo mProtocolOptionFareInfo = new ProtocolOptionFareInfo();
	/**
	 * Local copies of the fare, SMS and data item lists, replaced on each list response. An empty
	 * list makes its tile show a toast instead of a dialog, and the list sizes choose the message
	 * in popupCheck.
	 */
	private ArrayList<FareListData> mFareList = new ArrayList<FareListData>();
	private ArrayList<FareListData> mSmsList = new ArrayList<FareListData>();
	private ArrayList<FareListData> mDataList = new ArrayList<FareListData>();
	private ArrayList<ResOptFareInfoList> mOptionFareName = new ArrayList<ResOptFareInfoList>();
	private PriceDataListDialog mPriceDataListDialog;
	
	private SelectPopupDialog dialog;

	private Button mButtonDataBox,mButtonRefill;
	private Button mVerifyPopupButton;
	private TextView mTextViewMessage, mTextViewCall, mTextViewData, mTextViewDefFareName, mWorldLinkTextView, mPriceDataContentsTextView, mTextViewPricedata;
	private TextView mTextViewCallUnit, mTextViewMessageUnit, mTextViewDataUnit, mTextViewRemainCall;
	private View mContentView;
	/**
	 * Saved item IDs for call, SMS and data, where an empty string means nothing is chosen. They
	 * are sent with each data request and decide which layout getpreference and onlineLayout show.
	 */
	private String mFarePreference, mSMSPreference, mDataPreference;
	public final String USER_TYPE 				= "verifyUserType";
	public final String USER_TYPE_INDIVIDUAL 	= "0";
	public final String USER_TYPE_COMPANY 		= "1";
	/**
	 * Totals from the last data response, or UNLIMITED when the plan marks the item unlimited.
	 * progressBarSet skips the bar of any total that is still null.
	 */
	private String mTotalCallTime, mTotalDataAmount, mTotalSMSCount;
	/**
	 * Full plan name with its suffix kept. The option dialog puts it first, and an empty value
	 * means no name has arrived.
	 */
	private String mDefFareName = "";
	private static String mRemainDataAmout;
	/**
	 * Remaining data truncated to an int. It is static so getRemainDataAmout can read it without
	 * an instance, and it holds whatever value any instance wrote last.
	 */
	static int mData = 0;
	/**
	 * mFare and mSMS are the displayed figures. call, sms and data hold the undivided remaining
	 * values that progressBarSet uses as numerators.
	 */
	int mFare = 0, mSMS = 0, call, sms, data;
	/**
	 * Used percentage per item, written by progressBarSet and read by the animation threads as the
	 * value where they stop.
	 */
	int ProgressCall, ProgressSMS, ProgressData;
	boolean mRefresh = true;
	/**
	 * Raised when a request is sent or a response succeeds, and cleared by offlineLayout.
	 */
	boolean isRequest = false;
	/**
	 * Flag value that marks an item unlimited, also stored as its total and its remaining value.
	 * progressBarSet then computes 1/1 as 100% remaining, so the used figure is 0 and the bar
	 * steps from 100 down to 0.
	 */
	private final String UNLIMITED = "1";
	
	private ProgressBar mProgressBarFare, mProgressBarData, mProgressBarSMS;
	private LinearLayout mLayoutPriceDataList,mCallLayout,mMessageLayout,mDataLayout;
	private LinearLayout mPriceDataList;
	private ImageView mCallProgressBar, mMessageProgressBar, mDataProgressBar, mLeftDivider, mRightDivider;
	
	private RelativeLayout mPriceDataPopup,mPriceDataOfflineLayout;
	private FrameLayout mPricePopupLayout,mVerifyPopupLayout;
	private Button mPriceDataVerifyBtn,mPriceDataSettingBtn,mVerifyPopupCancelBtn,mPopupCancelBtn;
	private Button mPriceDataListRefreshButton;
	/**
	 * Popup flag of the latest request, forwarded to the protocol request.
	 */
	boolean isPopupChecked;
	private Context mContext = null;
	/**
	 * Plan name with the suffix removed. It is static so getDefFareName can read it, and it stays
	 * null until a response carries a non-empty name.
	 */
	private static String DefFareName;
	boolean isVerifyuser;
	/**
	 * Builds the option-fare dialog from the stored full plan name, if any, followed by each
	 * option name from the response in order. Failures are only logged.
	 */
	ProtocolObjectResponseListener<ResOptFareInfo> mResponseOptFareInfoListener = new ProtocolObjectResponseListener<ResOptFareInfo>() {
		@Override
		public int OnResultSuccess(int msgID, ResOptFareInfo resObject) {
			LogUtils.d("Info", "ResInfo OnResultSuccess");
			LogUtils.d("Info", "ResInfo OptFare : " + resObject.list);
			
			ArrayList<String> arrlist = new ArrayList<String>();
			if(!mDefFareName.equals(""))
			{
				arrlist.add(mDefFareName);
			}
			
			for(ResOptFareInfoList data :resObject.list)
			{
				arrlist.add(data.resOptionFareName);
			}
			// The dialog is shown only when at least one entry was collected, so with no plan name
			// and an empty option list nothing appears.
			if(arrlist != null && arrlist.size() > 0)
			{
				TitlePriceDataListDialog mTitlePriceDataListDialog = new TitlePriceDataListDialog(mContext, arrlist);
				mTitlePriceDataListDialog.show();
			}
			
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Info","OnResultFailederrorCode : " + errorCode + "errorMsg : " + errorMsg);
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			return 0;
		}
	};
	
	/**
	 * Handles the plan list response. Success stores the data, copies the three item lists and
	 * then runs popupCheck and a data request. Either failure callback switches to the offline
	 * layout.
	 */
	ProtocolObjectResponseListener<ResPriceDataList>  mResponseListListener = new ProtocolObjectResponseListener<ResPriceDataList>() {

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			offlineLayout();
			return 0;
		}

		@Override
		public int OnResultSuccess(int msgID, ResPriceDataList resObject) {
			LogUtils.d("Info", "ResInfo OnResultSuccess");
			LogUtils.d("Info", "ResInfo smsList : " + resObject.smsList);
			LogUtils.d("Info", "ResInfo fareList : " + resObject.fareList);
			LogUtils.d("Info", "ResInfo dataList : " + resObject.dataList);
			LogUtils.d("Info", "ResInfo DefFareName : " + resObject.resDefFareName);
			LogUtils.d("Info", "ResInfo DefFareDesc : " + resObject.resDefFareDesc);
			isRequest = true;
			
			// Only a non-empty name replaces the stored names. Otherwise the previous values stay,
			// including null before any name has arrived.
			if(!(resObject.resDefFareName == null) && !resObject.resDefFareName.equals(""))
			{
				mDefFareName = resObject.resDefFareName;
				// The suffix is stripped only for the label and the static name, while
				// mDefFareName keeps the full text for the option dialog.
				resObject.resDefFareName = resObject.resDefFareName.replaceAll("요금제", "");
				mTextViewDefFareName.setText(resObject.resDefFareName);
				DefFareName = resObject.resDefFareName;
			}

			// Persists the whole response before the lists are copied.
			TServicePreference.getInstance().savePriceDataList(mContext, resObject);
			
			// Each list is cleared before copying, so repeated responses replace the contents
			// instead of appending. The copies come from the protocol object, not from resObject.
			if(!mSmsList.isEmpty())
				mSmsList.clear();
			
			mSmsList.addAll(mProtocolFindPriceList.getSmsList());

			if(!mFareList.isEmpty())
				mFareList.clear();
			
			mFareList.addAll(mProtocolFindPriceList.getFareList());
			
			
			if(!mDataList.isEmpty())
				mDataList.clear();
			
			mDataList.addAll(mProtocolFindPriceList.getDataList());
			
			// The verify/settings button is shown when any list has entries. This block never
			// hides it when all three are empty.
			if(mSmsList.size() > 0 || mFareList.size() > 0 || mDataList.size() > 0)
			{
				mPriceDataVerifyBtn.setVisibility(VISIBLE);
			}
			
			// DefFareName is static, so a name received earlier by any instance still selects the
			// description here.
			if(DefFareName == null)
			{
				mTextViewPricedata.setText("가입한 요금제가 없습니다.");
			}
			else
			{
				mTextViewPricedata.setText(resObject.resDefFareDesc);
			}
			
			// popupCheck runs after the lists are filled because its messages depend on their
			// sizes. The data request follows with the popup flag set to true.
			popupCheck();
			priceDatarequest(true);
			return 0;
		}


		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailed");
			offlineLayout();
			return 0;
		}
	};
		
	/**
	 * Fills the call, message and data figures, then animates the bars. The tiles are enabled
	 * here, so they cannot be tapped until the first data response succeeds, since init disables
	 * them.
	 */
	ProtocolObjectResponseListener<ResPriceData>  mResponseDataListener = new ProtocolObjectResponseListener<ResPriceData>() {
		
			@Override
			public int OnRequestFailed() {
				LogUtils.d("Info", "OnRequestFailed");
				offlineLayout();
				return 0;
			}

			@Override
			public int OnResultSuccess(int msgID, ResPriceData resObject) {
				isRequest = true;
				mCallLayout.setEnabled(true);
				mMessageLayout.setEnabled(true);
				mDataLayout.setEnabled(true);
				LogUtils.d("Info", "ResInfo OnResultSuccess");
				LogUtils.d("Info", "ResInfo resSMS : " + resObject.resRemainSMSCount);
				LogUtils.d("Info", "ResInfo resFare : " + resObject.resRemainCallTime);
				LogUtils.d("Info", "ResInfo resData : " + resObject.resRemainDataAmout);
				LogUtils.d("Info", "ResInfo resTotalCallTime : " + resObject.resTotalcallTime);
				LogUtils.d("Info", "ResInfo resTotalSMSCount : " + resObject.resTotalSMSCount);
				LogUtils.d("Info", "ResInfo resTotalDataAmout : " + resObject.resTotalDataAmount);
				LogUtils.d("Info", "ResInfo resCallUnit : " + resObject.resCallUnit);
				LogUtils.d("Info", "ResInfo resSMSUnit : " + resObject.resSMSUnit);
				LogUtils.d("Info", "ResInfo resDataUnit : " + resObject.resDataUnit);
				
				mRemainDataAmout = resObject.resRemainDataAmout;

				DecimalFormat mFormat = new DecimalFormat("#.##");
				// All three items follow the same order. The unlimited flag wins when the total is
				// present; otherwise a non-empty total is stored and the remaining value is shown.
				// A null or empty total leaves the earlier values of that item untouched.
				if(!(resObject.resTotalcallTime == null) && resObject.resIsUnlimitedCallTime.equals(UNLIMITED))
				{
					mTextViewCall.setText("무제한");
					mTotalCallTime = UNLIMITED;
					call = Integer.parseInt(UNLIMITED);
					mTextViewCallUnit.setText("");
				}
				else if(!(resObject.resTotalcallTime == null) && !resObject.resTotalcallTime.equals(""))
				{
					mTotalCallTime = resObject.resTotalcallTime;
					// If the unit is null or empty, the total is stored but the remaining text,
					// mFare and call keep their earlier values.
					if(!(resObject.resCallUnit == null) && !resObject.resCallUnit.equals(""))
					{
						mTextViewCallUnit.setText(resObject.resCallUnit);
						// For the 원 unit the remaining value is shown as it is. For any other unit
						// it is divided by 60, so 3600 displays as 60 while call keeps 3600 for
						// the progress ratio.
						if(resObject.resCallUnit.equals("원"))
						{
							mTextViewRemainCall.setText("잔여 무료금액");
							if(!(resObject.resRemainCallTime == null) && !resObject.resRemainCallTime.equals(""))
							{
								mFare = Integer.parseInt(resObject.resRemainCallTime);
								call = Integer.parseInt(resObject.resRemainCallTime);
								mTextViewCall.setText(String.valueOf(toNumFormat(mFare)));
							}
								
						}
						else
						{
							mTextViewRemainCall.setText("잔여 통화량");
							if(!(resObject.resRemainCallTime == null) && !resObject.resRemainCallTime.equals(""))
							{
								mFare = (Integer.parseInt(resObject.resRemainCallTime)) / 60;
								call = Integer.parseInt(resObject.resRemainCallTime);
								mTextViewCall.setText(String.valueOf(toNumFormat(mFare)));
							}
						}
					}
				}
				
				if(!(resObject.resTotalSMSCount == null) && resObject.resIsUnlimitedSMSCount.equals(UNLIMITED))
				{
					mTextViewMessage.setText("무제한");
					mTotalSMSCount = UNLIMITED;
					sms = Integer.parseInt(UNLIMITED);
					mTextViewMessageUnit.setText("");
				}
				
				else if(!(resObject.resTotalSMSCount == null) && !resObject.resTotalSMSCount.equals(""))
				{
					mTotalSMSCount = resObject.resTotalSMSCount;
					// The remaining count and the unit are checked separately, so either one can
					// update without the other.
					if(!(resObject.resRemainSMSCount == null) && !resObject.resRemainSMSCount.equals(""))
					{
						mSMS = Integer.parseInt(resObject.resRemainSMSCount);
						sms = mSMS;
						mTextViewMessage.setText(String.valueOf(toNumFormat(mSMS)));
					}

					if(!(resObject.resSMSUnit == null) && !resObject.resSMSUnit.equals(""))
					{
						mTextViewMessageUnit.setText(resObject.resSMSUnit);
					}
				}
				if(!(resObject.resTotalDataAmount == null) && resObject.resIsUnlimitedDataAmount.equals(UNLIMITED))
				{
					mTextViewData.setText("무제한");
					mTotalDataAmount = UNLIMITED;
					data = Integer.parseInt(UNLIMITED);
					mTextViewDataUnit.setText("");
				}
				else if(!(resObject.resTotalDataAmount == null) && !resObject.resTotalDataAmount.equals(""))
				{
					mTotalDataAmount = resObject.resTotalDataAmount;
					if(!(resObject.resRemainDataAmout == null) && !resObject.resRemainDataAmout.equals(""))
					{
						// Remaining data may carry a fraction, so it is parsed as a double and
						// truncated. For example, 1536.7 becomes 1536, which displays as 1,536 and
						// is also used for progress.
						mData = (int) Double.parseDouble(resObject.resRemainDataAmout);
						data = mData;
						mTextViewData.setText(String.valueOf(toNumFormat(data)));
					}
					if(!(resObject.resDataUnit == null) && !resObject.resDataUnit.equals(""))
					{
						mTextViewDataUnit.setText(resObject.resDataUnit);
					}
				}
				
				LogUtils.d("Info","Info 전화 : " + String.valueOf(mFare));
				LogUtils.d("Info","Info 문자 : " + String.valueOf(mSMS));
				LogUtils.d("Info","Info 데이터 : " + mFormat.format(mData));
				
				
				// Runs after all three items so that every bar uses the totals and remaining
				// values from this response.
				progressBarSet();
				return 0;	
			}

			@Override
			public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
				LogUtils.d("Info", "OnResultFailed");
				offlineLayout();
				return 0;
			}
		};


	/**
	 * Constructor used when the view is inflated from XML. init must bind the views before
	 * getpreference changes their visibility, and the list request is sent last because its
	 * success starts the data request.
	 */
	public PriceDataListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
		getpreference();
		request(true);
	}

	/**
	 * Reloads the three saved IDs. When all are empty the setup prompt replaces the list and both
	 * action buttons; otherwise the list and buttons are shown.
	 */
	private void getpreference() {
		mSMSPreference = TServicePreference.getInstance().loadPriceSMSIDPreference(mContext);
		mDataPreference = TServicePreference.getInstance().loadPriceDataIDPreference(mContext);
		mFarePreference = TServicePreference.getInstance().loadPriceFareIDPreference(mContext);
		if(mSMSPreference.equals("") && mDataPreference.equals("") && mFarePreference.equals(""))
		{
			mPriceDataPopup.setVisibility(VISIBLE);
			mPriceDataList.setVisibility(INVISIBLE);
			mButtonDataBox.setVisibility(INVISIBLE);
			mButtonRefill.setVisibility(INVISIBLE);
		}
		else
		{
			mPriceDataPopup.setVisibility(INVISIBLE);
			mPriceDataList.setVisibility(VISIBLE);
			mButtonDataBox.setVisibility(VISIBLE);
			mButtonRefill.setVisibility(VISIBLE);
		}
	}
	
	public void setMembershipInfoView(MembershipInfoView view) {
		mMembershipInfoView = view;
	}
	
	public void setLetteringInfoView(LetteringInfoView view) {
		mLetteringInfoView = view;
	}

	/**
	 * Sends only the list request. The data request follows from the list success callback.
	 */
	private void request(boolean isPopupCheck) {
		priceDataListrequest(isPopupCheck);

	}

	/**
	 * Inflates the layout into this view and binds every child. The three bars start full at 100,
	 * and the three tiles stay disabled until a data response enables them.
	 */
	private void init() {
		mContentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_price_data_list, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(mContext);
		
		mTextViewMessage = (TextView) findViewById(R.id.textView_Message);
		mTextViewCall = (TextView) findViewById(R.id.textView_Call);
		mTextViewData = (TextView) findViewById(R.id.textView_Data);
		mTextViewDefFareName = (TextView)findViewById(R.id.textView_DefFareName);
		mPriceDataContentsTextView = (TextView)findViewById(R.id.price_data_contents_TextView);
		mWorldLinkTextView = (TextView) findViewById(R.id.worldLinkTextView);
		mTextViewCallUnit = (TextView) findViewById(R.id.textView_Call_Unit);
		mTextViewMessageUnit = (TextView) findViewById(R.id.textView_Message_Unit);
		mTextViewDataUnit = (TextView) findViewById(R.id.textView_Data_Unit);
		mTextViewRemainCall = (TextView) findViewById(R.id.textView_RemainCall);
		
		mButtonDataBox = (Button) findViewById(R.id.btn_DataBox);
		mButtonRefill = (Button) findViewById(R.id.btn_Refill);
		mPopupCancelBtn = (Button) findViewById(R.id.popup_cancel_btn);
		mPriceDataSettingBtn = (Button) findViewById(R.id.price_data_setting_Btn);
		mVerifyPopupCancelBtn = (Button) findViewById(R.id.verify_popup_cancel_btn);
		mVerifyPopupButton = (Button) findViewById(R.id.verify_popup_Btn);
		mPriceDataListRefreshButton = (Button) findViewById(R.id.priceDataListRefreshButton);
		
		mProgressBarFare = (ProgressBar) findViewById(R.id.Progressbar_Fare); 
		mProgressBarData = (ProgressBar) findViewById(R.id.Progressbar_Data); 
		mProgressBarSMS = (ProgressBar) findViewById(R.id.Progressbar_SMS);
		
		mPricePopupLayout = (FrameLayout) findViewById(R.id.price_popup_layout);
		mVerifyPopupLayout = (FrameLayout) findViewById(R.id.verify_popup_layout);
		mLayoutPriceDataList = (LinearLayout) findViewById(R.id.Layout_PriceDataList);
		
		mCallLayout = (LinearLayout) findViewById(R.id.call_Layout);
		mMessageLayout = (LinearLayout) findViewById(R.id.message_Layout);
		mDataLayout = (LinearLayout) findViewById(R.id.data_Layout);
		
		mCallProgressBar = (ImageView)findViewById(R.id.callProgressBar);
		mMessageProgressBar = (ImageView)findViewById(R.id.messageProgressBar);
		mDataProgressBar = (ImageView)findViewById(R.id.dataProgressBar);
		
		mPriceDataList = (LinearLayout) findViewById(R.id.price_Data_List);
		mPriceDataPopup = (RelativeLayout) findViewById(R.id.price_Data_Popup);
		mPriceDataOfflineLayout = (RelativeLayout) findViewById(R.id.priceDataOfflineLayout);
		
		mTextViewPricedata = (TextView)findViewById(R.id.pricedata_TextView);
		mPriceDataVerifyBtn = (Button)findViewById(R.id.pricedata_Verify_Btn);
		
		mLeftDivider = (ImageView)findViewById(R.id.leftDivider);
		mRightDivider = (ImageView)findViewById(R.id.rightDivider);
		
		mCallProgressBar.setClickable(true);
		mMessageProgressBar.setClickable(true);
		mDataProgressBar.setClickable(true);
		
		mProgressBarFare.setProgress(100);
		mProgressBarSMS.setProgress(100);
		mProgressBarData.setProgress(100);
		
		mButtonDataBox.setOnClickListener(this);
		mButtonRefill.setOnClickListener(this);
		mPopupCancelBtn.setOnClickListener(this);
		mPriceDataSettingBtn.setOnClickListener(this);
		mPriceDataListRefreshButton.setOnClickListener(this);
		
		mLayoutPriceDataList.setOnClickListener(this);
		
		mCallLayout.setOnClickListener(this);
		mMessageLayout.setOnClickListener(this);
		mDataLayout.setOnClickListener(this);
		
		mWorldLinkTextView.setOnClickListener(this);
		
		mVerifyPopupCancelBtn.setOnClickListener(this);
		mPriceDataVerifyBtn.setOnClickListener(this);
		mVerifyPopupButton.setOnClickListener(this);
		
		// Registers this view so that changes to the item settings in FareSettingActivity reach
		// OnChanged.
		FareSettingActivity.setOnPriceDataChangedListener(this);
		
		mPricePopupLayout.setClickable(true);
		mVerifyPopupLayout.setClickable(true);

		mCallLayout.setEnabled(false);
		mMessageLayout.setEnabled(false);
		mDataLayout.setEnabled(false);
		
		// Applies the saved item visibility before any data arrives; onWindowFocusChanged applies
		// it again later.
		selectCheckBox();
		

	}

	/**
	 * Requests the optional fare names, which mResponseOptFareInfoListener turns into a dialog.
	 */
	private void optionFareName() {
		mProtocolOptionFareInfo.request(mContext, mResponseOptFareInfoListener, null);
		
	}

	/**
	 * Sends the remaining-amount request with the saved IDs, and the response goes to
	 * mResponseDataListener. isRequest is raised here only when at least one ID is saved.
	 */
	public void priceDatarequest(boolean isPopupCheck) {
		this.isPopupChecked = isPopupCheck;
		if(mSMSPreference.length() > 0 || mDataPreference.length() > 0 || mFarePreference.length() > 0)
			isRequest = true;
		mProtocolFindPriceData.request(mContext, isPopupChecked, mFarePreference, mSMSPreference, mDataPreference, mResponseDataListener, null);
	}
	
	/**
	 * Sends the plan list request and raises isRequest before the response arrives.
	 */
	public void priceDataListrequest(boolean isPopupCheck) {
		this.isPopupChecked = isPopupCheck;
		isRequest = true;
		mProtocolFindPriceList.request(mContext, isPopupChecked, mResponseListListener, null);
	}
	
	private String mSelectedSmsID = "";
	/**
	 * Dispatches by view id. A new Intent is built on every click, but only the cases that open a
	 * screen use it.
	 */
	public void onClick(View v){
		Intent intent = new Intent();
		switch(v.getId())
		{
			// Each item tile opens a selection dialog over its list. Picking an entry calls
			// OnChanged, which reloads the preferences and requests new figures.
			case R.id.data_Layout:
				if(mDataList.size() == 0 || mDataList == null)
				{
					Toast toast = Toast.makeText(mContext, "해당 항목의 기본 제공량이 없습니다.",Toast.LENGTH_SHORT);
					toast.show();
				}
				else
					PriceDataListDialog.showSelectPopupDialog(new View.OnClickListener() {
						public void onClick(View view) {
							OnChanged();
						}
						}, "Data", mDataList,mContext);
				break;
			case R.id.btn_DataBox:
				intent.setClass(mContext, SentGiftActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.btn_Refill:
				intent.setClass(mContext, RefillCouponActivity.class);
				mContext.startActivity(intent);
				break;
			case R.id.Layout_PriceDataList:
				optionFareName();
				break;
			case R.id.worldLinkTextView:
				// Any exception from launching the external app is caught and shown as a toast.
				try{
						ApplicationUtils.startTstoreApplication(mContext, TWORLD_PACKAGE_NAME,3);
				 } catch(Exception e) {
					 Toast toast = Toast.makeText(mContext, "정보가 없습니다.",Toast.LENGTH_SHORT);
						toast.show();
				 }
				break;
			// Refresh re-sends only the list request with the popup flag false. The data request
			// then follows from the list success callback with the flag true.
			case R.id.priceDataListRefreshButton:
				mRefresh = false;
				mProtocolFindPriceList.request(mContext, false, mResponseListListener, null);
				break;
			case R.id.pricedata_Verify_Btn:
				// The verification state is re-read on each tap instead of using the value from
				// init, so a verification completed since construction takes effect.
				isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(mContext);
				if(isVerifyuser )
				{
					intent.setClass(mContext, FareSettingActivity.class);
					mContext.startActivity(intent);
				}
				else
				{
					verify();
				}
				break;
			case R.id.call_Layout:
				if(mFareList.size() == 0 || mFareList == null)
				{
					Toast toast = Toast.makeText(mContext, "해당 항목의 기본 제공량이 없습니다.",Toast.LENGTH_SHORT);
					toast.show();
				}
				else
					PriceDataListDialog.showSelectPopupDialog(new View.OnClickListener() {
						public void onClick(View view) {
							OnChanged();
						}
						}, "Call", mFareList, mContext);
				break;
			case R.id.message_Layout:
				if(mSmsList.size() == 0 || mSmsList == null)
				{
					Toast toast = Toast.makeText(mContext, "해당 항목의 기본 제공량이 없습니다.",Toast.LENGTH_SHORT);
					toast.show();
				}
					
				else
					PriceDataListDialog.showSelectPopupDialog(new View.OnClickListener() {
						public void onClick(View view) {
							OnChanged();
						}
						}, "SMS", mSmsList, mContext);
				break;
			// Opening the settings screen from the popup also hides the popup and saves false as
			// its close flag. That makes popupCheck keep it hidden on later responses.
			case R.id.price_popup_layout:
				intent.setClass(mContext, FareSettingActivity.class);
				mContext.startActivity(intent);
				mPricePopupLayout.setVisibility(View.GONE);
				TServicePreference.getInstance().setPopupCloseCheck(mContext, false);
				break;
			// Stores false as the close flag, which popupCheck reads to keep the settings popup
			// hidden.
			case R.id.popup_cancel_btn:
				mPricePopupLayout.setVisibility(INVISIBLE);
				TServicePreference.getInstance().setPopupCloseCheck(mContext, false);
				break;
			case R.id.price_data_setting_Btn:
				intent.setClass(mContext, FareSettingActivity.class);
				mContext.startActivity(intent);
				mPricePopupLayout.setVisibility(View.GONE);
				TServicePreference.getInstance().setPopupCloseCheck(mContext, false);
				break;
			// Stores false as the verification popup flag, which popupCheck reads to keep that
			// popup hidden.
			case R.id.verify_popup_cancel_btn:
				mVerifyPopupLayout.setVisibility(INVISIBLE);
				TServicePreference.getInstance().setVerifyPopupCloseCheck(mContext, false);
				break;
			case R.id.verify_popup_Btn:
				verify();
				break;
		}
		
	}
	
	/**
	 * Starts the verification screen with a user type extra: USER_TYPE_INDIVIDUAL when the saved
	 * type is individual, otherwise USER_TYPE_COMPANY.
	 */
	public void verify(){
		Intent intent = new Intent(mContext, TserviceVerifyUserActivity.class);
		boolean isIndividual = TServicePreference.getInstance().isIndividual(mContext);
		String type;
		if (isIndividual) {
			type = USER_TYPE_INDIVIDUAL;
		} else {
			type = USER_TYPE_COMPANY;
		}
		intent.putExtra(USER_TYPE, type);
		mContext.startActivity(intent);
	}
	
	@Override
	public void OnChanged() {
		getpreference();
		popupCheck();
		priceDatarequest(false);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		AnimationDrawable callAnimationDrawable = (AnimationDrawable)mCallProgressBar.getBackground();
		callAnimationDrawable.start();
		
		AnimationDrawable messageAnimationDrawable = (AnimationDrawable)mMessageProgressBar.getBackground();
		messageAnimationDrawable.start();
		
		AnimationDrawable dataAnimationDrawable = (AnimationDrawable)mDataProgressBar.getBackground();
		dataAnimationDrawable.start();
		
	    int mDefFareNameWidth = mTextViewDefFareName.getWidth();
	    if(ImageUtil.getPX2DP(mContext, mDefFareNameWidth) >= 136)
	    {
	    	mTextViewDefFareName.setWidth(ImageUtil.getDP2PX(mContext, 136));
	    	mTextViewDefFareName.setEllipsize(TextUtils.TruncateAt.END);
	    }
	    
	    selectCheckBox();

	}
	
	/**
	 * Shows only the checked items. One item gets 10dp on both sides and no divider, and two items
	 * get 10dp outer and 7dp inner margins. Pairs that include call show the left divider, while
	 * message with data shows the right one. All three show both dividers, and with none checked
	 * no branch matches, so visibility and margins stay as they were.
	 */
	private void selectCheckBox() {
		boolean mFareChecked = TServicePreference.getInstance().isFareChecked(mContext);
		boolean mSMSChecked = TServicePreference.getInstance().isSMSChecked(mContext);
		boolean mDataChecked = TServicePreference.getInstance().isDataChecked(mContext);
		
		
		LinearLayout.LayoutParams mCallLayoutParams = (LinearLayout.LayoutParams)mCallLayout.getLayoutParams();
		LinearLayout.LayoutParams mMessageLayoutParams = (LinearLayout.LayoutParams)mMessageLayout.getLayoutParams();
		LinearLayout.LayoutParams mDataLayoutParams = (LinearLayout.LayoutParams)mDataLayout.getLayoutParams();
		
		if(mFareChecked == true && mSMSChecked == false && mDataChecked == false)
		{
			mCallLayout.setVisibility(VISIBLE);
			mMessageLayout.setVisibility(GONE);
			mDataLayout.setVisibility(GONE);
			
			mCallLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mCallLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mCallLayout.setLayoutParams(mCallLayoutParams);
			
			mLeftDivider.setVisibility(GONE);
			mRightDivider.setVisibility(GONE);
			
		}
		else if(mFareChecked == false && mSMSChecked == true && mDataChecked == false)
		{
			mCallLayout.setVisibility(GONE);
			mMessageLayout.setVisibility(VISIBLE);
			mDataLayout.setVisibility(GONE);
			
			mMessageLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mMessageLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mMessageLayout.setLayoutParams(mMessageLayoutParams);
			
			mLeftDivider.setVisibility(GONE);
			mRightDivider.setVisibility(GONE);
			
		}
		else if(mFareChecked == false && mSMSChecked == false && mDataChecked == true)
		{
			mCallLayout.setVisibility(GONE);
			mMessageLayout.setVisibility(GONE);
			mDataLayout.setVisibility(VISIBLE);
			
			mDataLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mDataLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mDataLayout.setLayoutParams(mDataLayoutParams);
			
			mLeftDivider.setVisibility(GONE);
			mRightDivider.setVisibility(GONE);
			
		}
		else if(mFareChecked == true && mSMSChecked == true && mDataChecked == false)
		{
			mCallLayout.setVisibility(VISIBLE);
			mMessageLayout.setVisibility(VISIBLE);
			mDataLayout.setVisibility(GONE);
			
			mCallLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mCallLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 7);
			mCallLayout.setLayoutParams(mCallLayoutParams);
			
			mMessageLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 7);
			mMessageLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mMessageLayout.setLayoutParams(mMessageLayoutParams);
			
			mLeftDivider.setVisibility(VISIBLE);
			mRightDivider.setVisibility(GONE);
			
		}
		else if(mFareChecked == true && mSMSChecked == false && mDataChecked == true)
		{
			mCallLayout.setVisibility(VISIBLE);
			mMessageLayout.setVisibility(GONE);
			mDataLayout.setVisibility(VISIBLE);
			
			mCallLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mCallLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 7);
			mCallLayout.setLayoutParams(mCallLayoutParams);
			
			mDataLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 7);
			mDataLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mDataLayout.setLayoutParams(mDataLayoutParams);
			
			mLeftDivider.setVisibility(VISIBLE);
			mRightDivider.setVisibility(GONE);
			
		}
		else if(mFareChecked == false && mSMSChecked == true && mDataChecked == true)
		{
			mCallLayout.setVisibility(GONE);
			mMessageLayout.setVisibility(VISIBLE);
			mDataLayout.setVisibility(VISIBLE);
			
			mMessageLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 10);
			mMessageLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 7);
			mMessageLayout.setLayoutParams(mMessageLayoutParams);
			
			mDataLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 7);
			mDataLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 10);
			mDataLayout.setLayoutParams(mDataLayoutParams);
			
			mLeftDivider.setVisibility(GONE);
			mRightDivider.setVisibility(VISIBLE);
			
		}
		else if(mFareChecked == true && mSMSChecked == true && mDataChecked == true)
		{
			mCallLayout.setVisibility(VISIBLE);
			mMessageLayout.setVisibility(VISIBLE);
			mDataLayout.setVisibility(VISIBLE);
			
			mLeftDivider.setVisibility(VISIBLE); 
			mRightDivider.setVisibility(VISIBLE);
			
			mCallLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 0);
			mCallLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 0);
			mMessageLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 0);
			mMessageLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 0);
			mDataLayoutParams.leftMargin = ImageUtil.getDP2PX(mContext, 0);
			mDataLayoutParams.rightMargin = ImageUtil.getDP2PX(mContext, 0);
			
		}
	}

	public void popupCheck()
	{
		// The fresh verification state is read into a local that shadows the field, so the field
		// itself is not updated here.
		boolean isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(mContext.getApplicationContext());
		if(isVerifyuser == false)
		{
			// Each popup shows only while its saved close flag is true. The cancel and settings
			// clicks store false.
			if(!TServicePreference.getInstance().isVerifyPopupCloseCheck(mContext))
			{
				mVerifyPopupLayout.setVisibility(INVISIBLE);
			}
			else
			{
				mVerifyPopupLayout.setVisibility(VISIBLE);
			}
		}
		else
		{
			if(!TServicePreference.getInstance().isPopupCloseCheck(mContext) )
			{
				
				mPricePopupLayout.setVisibility(INVISIBLE);
			}
			else
			{
				mPricePopupLayout.setVisibility(VISIBLE);	
				mVerifyPopupLayout.setVisibility(INVISIBLE);
			}
			
			// Verified users get the online layout, which changes nothing unless at least one item
			// ID is saved.
			onlineLayout();
			// When any list is empty, the partial-service message is set. If all three are empty,
			// it is replaced by the no-free-items message and the settings button is hidden. For
			// example, fare with items but SMS and data empty gives the partial message and leaves
			// the button alone.
			if(mFareList.size() == 0 || mSmsList.size() == 0 || mDataList.size() == 0)
			{
				mPriceDataContentsTextView.setText("가입하신 요금제는 요금 잔량 조회가 일부 제공됩니다. 요금잔량을 조회할 항목을 설정해 주세요.");
				if(mFareList.size() == 0 && mSmsList.size() == 0 && mDataList.size() == 0)
				{
					mPriceDataContentsTextView.setText("가입하신 요금제는 무료로 제공되는 항목이 없어 잔여량 정보를 제공하지 않습니다.");
					mPriceDataSettingBtn.setVisibility(GONE);
				}
			}
		}
		// The button label follows the fresh verification state read above.
		if(isVerifyuser == true)
			mPriceDataVerifyBtn.setText("항목설정하기");
		else
			mPriceDataVerifyBtn.setText("명의인증하기");
	}
	
	/**
	 * Failure view used by the list and data failure callbacks. It hides the list, both action
	 * buttons and the verify button, shows the prompt area with the network error text and clears
	 * isRequest.
	 */
	private void offlineLayout()
	{
		isRequest = false;
		mPriceDataList.setVisibility(GONE);
		mButtonDataBox.setVisibility(GONE);
		mButtonRefill.setVisibility(GONE);
		mPriceDataPopup.setVisibility(VISIBLE);
		mPriceDataVerifyBtn.setVisibility(GONE);
		mTextViewPricedata.setText("네트워크 연결이 원활하지 않아서 요금제 조회를 실패하였습니다.");
	}
	/**
	 * Switches to the list only when at least one item ID is saved. With none saved it changes
	 * nothing, so the prompt set by getpreference stays.
	 */
	private void onlineLayout()
	{
		if(mSMSPreference.length() > 0 || mDataPreference.length() > 0 || mFarePreference.length() > 0)
		{
			mPriceDataPopup.setVisibility(INVISIBLE);
			mPriceDataList.setVisibility(VISIBLE);
			mButtonDataBox.setVisibility(VISIBLE);
			mButtonRefill.setVisibility(VISIBLE);
			mPricePopupLayout.setVisibility(INVISIBLE);
		}
		
	}

	/**
	 * Hides the loading indicators. For each item with a known total it computes the used
	 * percentage and animates its bar from 100 down to that value on a new thread, one step every
	 * 10ms. For example, call 30 with a total of 120 gives 25% remaining, so ProgressCall is 75
	 * and the bar runs 26 steps, about 260ms.
	 */
	private void progressBarSet()
	{
		mCallProgressBar.setVisibility(GONE);
		mMessageProgressBar.setVisibility(GONE);
		mDataProgressBar.setVisibility(GONE);
		
		if(!(mTotalCallTime == null)){
			// Totals must parse as integers. The float division makes the ratio fractional before
			// the int cast truncates it, so 1 of 3 gives 33, not 0.
			float Totalcall = Integer.parseInt(mTotalCallTime);
			ProgressCall = (int) ((call/Totalcall) * 100);
			ProgressCall = 100 - ProgressCall;
				new Thread(new Runnable() {
					public void run() {
						for (int i = 100; i >= ProgressCall; i--) {
							SystemClock.sleep(10);
							mProgressBarFare.setProgress(i);
						}
					}
				}).start();
			}

		if(!(mTotalSMSCount == null)){
			float Totalsms = Integer.parseInt(mTotalSMSCount);
			ProgressSMS =  (int) ((sms/Totalsms) * 100);
			ProgressSMS = 100 - ProgressSMS;
			new Thread(new Runnable() {
				public void run() {
					for (int i = 100; i >= ProgressSMS; i--) {
						SystemClock.sleep(10);
						mProgressBarSMS.setProgress(i);
					}
				}
			}).start();
		}

		if(!(mTotalDataAmount == null)){
			float Totaldata = Integer.parseInt(mTotalDataAmount);
			ProgressData = (int) ((data/Totaldata) * 100);
			ProgressData = 100 - ProgressData;
			new Thread(new Runnable() {
				public void run() {
					for (int i = 100; i >= ProgressData; i--) {
						SystemClock.sleep(10);
						mProgressBarData.setProgress(i);
						}
					}
			}).start();
		}

	}
	
	/**
	 * Returns the static stripped plan name, which is null until a non-empty name has been
	 * received.
	 */
	public static String getDefFareName()
	{
		return DefFareName;
	}
	
	/**
	 * Returns the static truncated remaining data, which is 0 until a data response sets it.
	 */
	public static int getRemainDataAmout()
	{
		return mData;
	}
	
	
	
	/**
	 * Formats with grouping separators and no decimals, so 12345 becomes 12,345 using the
	 * separator of the default locale.
	 */
	public String toNumFormat(int num) {
	    DecimalFormat df = new DecimalFormat("#,###");
	    return df.format(num);
	}
	
	/**
	 * Reports isRequest, which is true after a request is sent or a response succeeds and false
	 * after offlineLayout.
	 */
	public boolean getIsReqeust(){
		return isRequest;
	}
	
}
