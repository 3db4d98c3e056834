/*
 * Builds and drives a data-sharing screen. It inflates a layout, then on giftInfoRequest checks
 * that the user is verified and sends gift-info and family-member requests. Their listeners
 * decrypt the responses and either fill two lists or cover the screen with a notice. When the
 * screen was opened for a push-requested target, the family list is skipped and a second gift-info
 * request for that number follows the first; a Y answer adds a detail view on top. Each listener
 * branches on UITestFlag.dataSend: below zero uses server data, zero forces the failure path,
 * above zero fills fixed values. Results live in static fields exposed by the static getters at
 * the end.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.TserviceIntro;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.ftype.UITestFlag;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.dialog.InformationDialog;
import com.skt.tservice.network.common_model.datashare.model.ResMem;
import com.skt.tservice.network.common_model.datashare.model.ResMemList;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfoList;
import com.skt.tservice.network.protocol.ProtocolFTypeGiftInfo;
import com.skt.tservice.network.protocol.ProtocolFTypeMemberList;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own button clicks and family-list item clicks, so init registers this as the
 * listener for both buttons and the family ListView.
 */
public class FTypeSentGiftView extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
	private static final String LOG_NAME = FTypeSentGiftView.class.getSimpleName();

	private View mContentView = null;

	private Context mContext;
	private LinearLayout mLayoutView;
	private Button mBtnCancel;
	private Button mBtnNext;

    private TextView mGiftTitle1;
    private TextView mGiftTitle2;

    private TextView mNoUseTextView;
	private LinearLayout mNoUseLayout;
	private TextView mLatestGiftTextView;

	
	/**
	 * Made visible by the gift-info listener before any list data or notice is shown.
	 */
	private ListView mMyFalimyListView;
	private FTypeMyFamilyListAdapter mMyFamilyListAdapter;
	private ListView mLatestGiftListView;
	private FTypeLatestGiftListAdapter mLatestGiftListAdapter;
	
	/**
	 * These and the two amounts below are static, so the static getters can read the last loaded
	 * values without a view instance; each new response overwrites them for every instance.
	 */
	private static String mMySvcMgmtNum;	// 내 svc_mgmt_num
	private static String mMyProdId;		// 내 prod_id
	private static String mYourSvcMgmtNum;	// 상대방 svc_mgmt_num
	private static String mYourProdId;		// 상대방 prod_id
	
	/**
	 * Hyphenated number for display, set from the push data or from the tapped row's text;
	 * mUserPhoneRealNumber holds the digits sent in the type "2" request.
	 */
	private String mUserPhoneNumber= "";
	private String mUserPhoneRealNumber;
	private String mUserName= "";

	
	private static String mRemainDataAmount = "";  //잔여량 
	private static String mMyData = ""; // 선물가능량
	
	//리스트 업데이트용 데이터 값
	private List<FTypeDataShareMemberItem> mMyFamilyDatalist = new ArrayList<FTypeDataShareMemberItem>();
	/**
	 * Both lists are replaced wholesale by the response listeners, then handed to a new adapter by
	 * myFamilyList or latestList.
	 */
	private List<FTypeDataShareMemberItem> mLatestGiftDatalist = new ArrayList<FTypeDataShareMemberItem>();
	
	//push로 부터 넘어올 수 있는 데이터.
	private String mRequestMDN = "";
	/**
	 * Copied from FTypeSentGiftActivity when checkRequestData reports a push request, and passed
	 * on to FTypeSentGiftInfoView.
	 */
	private String mRequestName = "";
	private String mRequestDataAmount = "";
	
	/**
	 * Nothing in this class resets it, so giftInfoRequest sends its requests at most once per view
	 * instance.
	 */
	private boolean dataLoading = false; 
	
	/**
	 * One protocol instance per kind is reused for every request; the gift-info one serves both
	 * the own-line query (type "1") and the recipient query (type "2").
	 */
	private ProtocolFTypeGiftInfo mProtocolGiftInfo = new ProtocolFTypeGiftInfo();
	private ProtocolFTypeMemberList mProtocolMemberList = new ProtocolFTypeMemberList();
	
	public FTypeSentGiftView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public FTypeSentGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}


	/**
	 * Branches on verification: an unverified user gets a popup whose OK opens TserviceIntro,
	 * while a verified user triggers network requests whose listeners fill the screen
	 * asynchronously.
	 */
	public void giftInfoRequest()
	{
		if(dataLoading) // 데이터 로딩중이면 다시는 불리지 않도록.
			return;
		dataLoading = true; 
		
		if (TServicePreference.getInstance().isVerifyUserPreference(mContext))
        {
			// The device's own MDN is sent with type "1", so the first response describes this
			// line: remaining amount, giftable amount and an optional error code.
			String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
			boolean isPush = checkRequestData();
			if (isPush){
				//Data 선물 PUSH
				mUserPhoneRealNumber = mRequestMDN = FTypeSentGiftActivity.getRequestMDN();
				// The second argument is the negation of HasContactList, so it is true only when
				// the number is not found in the contacts.
				mUserPhoneNumber = FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneRealNumber, FTypeMemberItemUtil.HasContactList(mContext, mUserPhoneRealNumber)? false: true);
				mUserName = mRequestName = FTypeSentGiftActivity.getRequestName();
				mRequestDataAmount = FTypeSentGiftActivity.getRequestData();
				LogUtils.d(LOG_NAME, "======== PUSH =====");
				LogUtils.d(LOG_NAME, "mUserPhoneRealNumber: " + mUserPhoneRealNumber);
				LogUtils.d(LOG_NAME, "mUserPhoneNumber: " + mUserPhoneNumber);
				LogUtils.d(LOG_NAME, "mUserName: " + mUserName);
				LogUtils.d(LOG_NAME, "mRequestDataAmount: " + mRequestDataAmount);
				LogUtils.d(LOG_NAME, "===================");
				mProtocolGiftInfo.request(mContext, mMyPhoneNumber, "1", false, mResponseMyGiftInfoListener, null); // 선물가능여부 + 잔여량+선물가능량
			}
			else {
				//Data 선물 APP
				mProtocolMemberList.request(mContext, mResponseMyFamilyInfoListener, null);        // 가족 멤버 리스트

				// In the app case both requests go out together and may answer in either order;
				// the family list and the history list are filled by separate listeners.
				mProtocolGiftInfo.request(mContext, mMyPhoneNumber, "1", false, mResponseMyGiftInfoListener, null); // 선물가능여부 + 잔여량+선물가능량
			}
        }else
        {
	        // Shown instead of loading; the positive button starts TserviceIntro without finishing
	        // the current context.
	        PopupDialog popup = new PopupDialog(mContext, "안내", "명의 미인증으로 인해\n초기페이지로 이동합니다.", false);
	        popup.setPositiveButton("확인", new OnClickListener()
	        {

				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, TserviceIntro.class);
					mContext.startActivity(intent);
				}
	        	
	        });
	        popup.show();	
        }
	}

	/**
	 * On success each entry with a non-empty encrypted MDN is decrypted into an item, and the
	 * result replaces mMyFamilyDatalist before myFamilyList binds it.
	 */
	ProtocolObjectResponseListener<ResMemList> mResponseMyFamilyInfoListener = new ProtocolObjectResponseListener<ResMemList>()
	{
		@Override
		public int OnRequestFailed()
		{
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - OnRequestFailed");
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errCode, String errMsg)
		{
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnResultFailed" + "\terrorCode: " + errCode + "\terrorMsg: " + errMsg);
			
			// With dataSend equal to 1 a failure becomes the fixed family list; otherwise any code
			// other than "2009" covers the screen with the server message via noUse, and "2009" is
			// ignored silently.
			if(UITestFlag.dataSend==1){
				success();
			}else{
				if(!"2009".equals(errCode))
					noUse(errMsg);
			}
			return 0;
		}

		@Override
		public int OnResultSuccess(int iMessageID, ResMemList responseObject)
		{
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - OnResultSuccess");
			if(UITestFlag.dataSend<0){
				List<FTypeDataShareMemberItem> list = new ArrayList<FTypeDataShareMemberItem>();
				for( ResMem mem : responseObject.MemList ){
					// Entries without an MDN are skipped; a missing name leaves name empty and
					// GetShowMemberNameFromNick picks the shown name.
					if(mem.resMDN==null||mem.resMDN.equals("")) continue;
					String mdn ="";
					String name = "";
					try{
						mdn = EncryptSDK.decrypt(mem.resMDN).trim();
						if(mem.resMemName != null) 
							name = EncryptSDK.decrypt(mem.resMemName).trim();
							
						FTypeDataShareMemberItem member = new FTypeDataShareMemberItem();
						member.isContact = FTypeMemberItemUtil.HasContactList(mContext, mdn);
						member.mdn = mdn;
						member.name = FTypeMemberItemUtil.GetShowMemberNameFromNick(mContext, mdn,name);
						list.add(member);
					}catch(Exception e){
						LogUtils.e(LOG_NAME, "mResponseMyFamilyInfoListener - OnResultSuccess\tmessage: " + e.getMessage());
					}
				}
				mMyFamilyDatalist = list;
				myFamilyList();
				
			}else if(UITestFlag.dataSend==0){
				// dataSend 0 reroutes a real success through OnResultFailed with a code other than
				// "2009", so the noUse notice appears.
				OnResultFailed(0, "강제실패", "강제실패");
			}else{
				success();
			}
			return 0;
		}
		
		private int success(){
			LogUtils.d(LOG_NAME, "mResponseMyFamilyInfoListener - success");
			// Takes the dummy members from FTypeSentGiftActivity instead of server data.
			mMyFamilyDatalist = FTypeSentGiftActivity.getDummyFamilyMember();
			myFamilyList();
			return 0;
		}
		
	};
	
	/**
	 * Handles the type "1" response. It reveals the family list and stores the decrypted own-line
	 * values in the static fields. It then decides whether sharing is blocked, whether to query
	 * the push target, or which history to show.
	 */
	ProtocolObjectResponseListener<ResGiftInfo> mResponseMyGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>()
	{
		@Override
		public int OnRequestFailed()
		{
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnRequestFailed");
			// Even on a transport failure the family list is made visible, so members loaded by
			// the other request still appear.
			mMyFalimyListView.setVisibility(View.VISIBLE);
			return 0;
		}

		@Override
		public int OnResultFailed(int iMessageID, String errCode, String errMsg)
		{
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnResultFailed" + "\terrorCode: " + errCode + "\terrorMsg: " + errMsg);
			if(UITestFlag.dataSend==1){
				success();
			}else{
				if(!"2009".equals(errCode))
					noUse(errMsg);
			}
			return 0;
		}

		@Override
		public int OnResultSuccess(int iMessageID, ResGiftInfo responseObject)
		{
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnResultSuccess");

			mMyFalimyListView.setVisibility(View.VISIBLE);
						
			if(UITestFlag.dataSend<0){
				try
				{

					// Data 공유 가능 Size
					mMySvcMgmtNum=EncryptSDK.decrypt(responseObject.resSvcMgmtNum).trim();
					mMyProdId=EncryptSDK.decrypt(responseObject.resProdId).trim();


					mRemainDataAmount = EncryptSDK.decrypt(responseObject.data_rem_qty).trim();
					mMyData = EncryptSDK.decrypt(responseObject.data_gift_psbl_qty).trim();
					LogUtils.d(LOG_NAME, "resSvcMgmtNum: " + mMySvcMgmtNum);
					LogUtils.d(LOG_NAME, "resProdId: "+mMyProdId);
					LogUtils.d(LOG_NAME, "data_rem_qty: "+mRemainDataAmount);
					LogUtils.d(LOG_NAME, "data_gift_psbl_qty: "+mMyData);
					// A non-blank err_cd blocks sharing; the decrypted text is shown with every 선물
					// replaced by 공유.
					if(responseObject.err_cd != null && !EncryptSDK.decrypt(responseObject.err_cd).trim().equals("")){ // 사용가능 유무.
						noUse(EncryptSDK.decrypt(responseObject.err_cd).replace("선물", "공유"));
					}else
					if(Integer.parseInt(mMyData) < 100){
						noUse("당월 공유 가능한 데이터 잔여량이 없습니다.");
					}else{
						if(checkRequestData() == true) //PUSH공유의 경우.
						{
							// Push case: the target's real number is queried with type "2", and
							// mResponseSentGiftInfoListener decides whether the detail view is
							// added.
							mProtocolGiftInfo.request(mContext, mUserPhoneRealNumber, "2", false, mResponseSentGiftInfoListener, null);
						}else //APP 공유의 경우.
						{
							// 최근 선물 이력 List
							List<FTypeDataShareMemberItem> list = new ArrayList<FTypeDataShareMemberItem>();
							for( ResGiftInfoList mem : responseObject.resGiftInfoList ){
								try{
									// A history row missing any of the four encrypted fields is
									// skipped; one that fails to decrypt is logged and skipped by
									// the inner catch.
									if(mem.resSentName==null || mem.resSentName.equals("") ||
											mem.resSentDate==null || mem.resSentDate.equals("") ||
											mem.resSentMdn==null || mem.resSentMdn.equals("") ||
											mem.resSentAmount==null || mem.resSentAmount.equals("")
											) continue;
									String mdn = EncryptSDK.decrypt(mem.resSentMdn).trim();
									String name = EncryptSDK.decrypt(mem.resSentName).trim();
									String date = EncryptSDK.decrypt(mem.resSentDate).trim();
									String amount = EncryptSDK.decrypt(mem.resSentAmount).trim();
								
									FTypeDataShareMemberItem member = new FTypeDataShareMemberItem();
									member.isContact = FTypeMemberItemUtil.HasContactList(mContext, mdn);
									member.mdn = mdn;
									member.name = FTypeMemberItemUtil.GetShowMemberNameFromNick(mContext, mdn,name);
									member.sharedDate = date;
									member.sharedData = amount;
									
									list.add(member);
									mLatestGiftDatalist = list;
								}catch(Exception e){
									LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - OnResultSuccess\tinnerMessage:" + e.getMessage());	
								}
							}
							
							// Called even when no row was added; with the initial empty list
							// latestList shows the empty-history text instead.
							latestList();
						}
					}
				}
				catch (Exception e)
				{
					// Any exception while decrypting the own-line fields or parsing the amount
					// ends here with the generic FTypeError popup, and nothing further is
					// requested.
					InformationDialog.showPopupDialog(mContext, "FTypeError", "");
					LogUtils.e(LOG_NAME, "mResponseMyGiftInfoListener - OnResultSuccess\tmessage:" + e.getMessage());

				}
			}else if(UITestFlag.dataSend==0){
				OnResultFailed(0, "강제실패", "강제실패");
			}else{
				success();
			}
			return 0;
		}
		
		// Fills the own-line fields with fixed values, including a giftable amount of 350, then
		// either queries the push target or builds ten alternating history rows. Even indices
		// become non-contacts without an amount, odd ones contacts with amount 200.
		private int success(){
			LogUtils.d(LOG_NAME, "mResponseMyGiftInfoListener - success");
			mMySvcMgmtNum="asdfasdfasf";
			mMyProdId="lkhj1l2k412";
			mRemainDataAmount = "805"; 
			mMyData = "350";
			if(checkRequestData() == true){
				mProtocolGiftInfo.request(mContext, mUserPhoneRealNumber, "2", false, mResponseSentGiftInfoListener, null);
			}else{
				// 테스트용 최근 선물 이력 List
				List<FTypeDataShareMemberItem> list = new ArrayList<FTypeDataShareMemberItem>();
				for( int i = 0 ; i < 10; i++ ){
					FTypeDataShareMemberItem member = new FTypeDataShareMemberItem();
					member.mdn = "01012345678";
					member.sharedDate = "201311211122";
					if(i%2==0){
						member.isContact = false;
						member.name = "소중한 가족";
					}else{
						member.isContact = true;
						member.name = "우리아빠";
						member.sharedData = "200";
					}
					list.add(member);
					mLatestGiftDatalist = list;
				}
				
				mMyFalimyListView.setVisibility(View.VISIBLE);
				
				latestList();
			}
			return 0;
		}
	};
	
	/**
	 * Handles the type "2" response about the chosen recipient, sent from the push path or from
	 * the Next button.
	 */
	ProtocolObjectResponseListener<ResGiftInfo> mResponseSentGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>()
	{
		@Override
		public int OnRequestFailed()
		{
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - OnRequestFailed");
			return 0;
		}

		@Override
		public int OnResultFailed(int iMessageID, String errCode, String errMsg)
		{
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - OnResultFailed" + "\terrorCode: " + errCode + "\terrorMsg: " + errMsg);
			if(UITestFlag.dataSend==1){
				success();
			}else{
				if(!"2009".equals(errCode))
					noUse(errMsg);
			}
			return 0;
		}

		@Override
		public int OnResultSuccess(int iMessageID, ResGiftInfo responseObject)
		{
			if(UITestFlag.dataSend<0){
				try
				{
					// gift_psbl_yn is compared after upper-casing, so y and Y both match: Y stores
					// the recipient's line values and adds the detail view, and N shows the
					// FTypeSentGift popup.
					if(EncryptSDK.decrypt(responseObject.gift_psbl_yn).toUpperCase().equals("Y"))
					{
						mYourSvcMgmtNum=EncryptSDK.decrypt(responseObject.resSvcMgmtNum);
						mYourProdId=EncryptSDK.decrypt(responseObject.resProdId);
						LogUtils.d(LOG_NAME, "call FTypeSentGiftInfoView(context, " + mUserName + ", " + mUserPhoneRealNumber + ", " + mMyData + ", " + mRequestName + ", " + mRequestDataAmount + ")");
						FTypeSentGiftInfoView sentGiftInfoView = new FTypeSentGiftInfoView(mContext, mUserName, mUserPhoneRealNumber, mMyData, mRequestName, mRequestDataAmount);
						// Index 0 places the detail view above the existing children of
						// mLayoutView.
						mLayoutView.addView(sentGiftInfoView,0);
					}
					else if(EncryptSDK.decrypt(responseObject.gift_psbl_yn).toUpperCase().equals("N"))
					{
						InformationDialog.showPopupDialog(mContext, "FTypeSentGift", "");
					}
					else
					{
						// For any other flag value, the popup appears only when the giftable
						// amount is missing or blank, or when err_cd decrypts to a non-empty
						// string; otherwise nothing is shown.
						if(responseObject.data_gift_psbl_qty == null || EncryptSDK.decrypt(responseObject.data_gift_psbl_qty).equals(""))
							InformationDialog.showPopupDialog(mContext, "FTypeSentGift", "");
						else if(EncryptSDK.decrypt(responseObject.err_cd).length()>0)
							InformationDialog.showPopupDialog(mContext, "FTypeSentGift", "");
					}
				}
				catch(Exception e)
				{
					InformationDialog.showPopupDialog(mContext, "FTypeError", "");
					LogUtils.e(LOG_NAME, "mResponseSentGiftInfoListener - OnResultSuccess: " + e.getMessage());
				}
			}else if(UITestFlag.dataSend==0){
				OnResultFailed(0, "강제실패", "강제실패");
			}else{
				success();
			}
			return 0;
		}
		
		// Fills fixed recipient values and adds the detail view unconditionally, as the Y branch
		// would.
		private int success(){
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - success");
			mYourSvcMgmtNum="alkj12";
			mYourProdId="asdfljh1l23j";
			FTypeSentGiftInfoView sentGiftInfoView = new FTypeSentGiftInfoView(mContext, mUserName, mUserPhoneRealNumber, mMyData, mRequestName, mRequestDataAmount);
			mLayoutView.addView(sentGiftInfoView,0);
			
			return 0;
		}
	};
	
	// Data가 PUSH로 넘어왔는지 검사하는 함수.
	private boolean checkRequestData(){
		// True only when the activity's request target is "sendDataGift" and both its request MDN
		// and request amount are non-empty; the gift-info listener calls it again to choose the
		// push or app path.
		if(FTypeSentGiftActivity.isRequestTarget().equals("sendDataGift")){
			if(!FTypeSentGiftActivity.getRequestMDN().equals("") && !FTypeSentGiftActivity.getRequestData().equals(""))
				return true;
		}
		return false;
		
	}
	
	/**
	 * Inflates the layout with this view as root so findViewById reaches the children; the
	 * listeners use the views bound here.
	 */
	private void init()
	{

		mContentView = LayoutInflater.from(mContext).inflate(R.layout.ftype_sent_gift_activity, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		mNoUseLayout = (LinearLayout) findViewById(R.id.no_Use_Layout);
		mLayoutView = (LinearLayout) findViewById(R.id.LayoutView);
		mNoUseTextView = (TextView)findViewById(R.id.no_Use_TextView);
		
		mGiftTitle1 = (TextView)findViewById(R.id.sent_gift_Title1);
		mGiftTitle2 = (TextView)findViewById(R.id.sent_gift_Title2);
		
		mBtnNext = (Button) findViewById(R.id.sentgift_btn_Next);
		mBtnCancel = (Button) findViewById(R.id.sentgift_btn_Cancel);
		mMyFalimyListView = (ListView) findViewById(R.id.myFamily_ListView);
		mLatestGiftListView = (ListView) findViewById(R.id.latestGift_ListView);
		mLatestGiftTextView = (TextView) findViewById(R.id.latestGift_TextView);


		// 가족 리스트 Height 가변 처리
		if (FTypeSentGiftActivity.isXHDPI() && !FTypeSentGiftActivity.checkPossibleDisplay())
		{
			// On XHDPI screens where checkPossibleDisplay is false, the family list height is
			// fixed at 110 dp, converted to pixels with the current display metrics.
			ViewGroup.LayoutParams lP = mMyFalimyListView.getLayoutParams();
			int myFamilyListHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
			lP.height = myFamilyListHeight;
			mMyFalimyListView.setLayoutParams(lP);
		}
		mGiftTitle1.setText(Html.fromHtml("Data 공유하기가 가능합니다."));
		mGiftTitle1.setVisibility(View.VISIBLE);
		
		mGiftTitle2.setText(Html.fromHtml("<font color=\"#af5b4b\">T 가족혜택 프로그램에 가입된 가족간 공유하기는 월 회수 제한없이 가능합니다.</font>"));
		mGiftTitle2.setVisibility(View.VISIBLE);
		// Next relies on mUserPhoneRealNumber, which the family-list click or the push data sets.
		mBtnNext.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mMyFalimyListView.setOnItemClickListener(this);
	}
	
	/**
	 * Uses the views that init bound. Making the layout clickable lets it consume taps.
	 */
	public void noUse(String Comment){
		mNoUseLayout.setVisibility(View.VISIBLE);
		mNoUseLayout.setClickable(true);
		mNoUseTextView.setText(Comment);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		// Sends the type "2" query for the number chosen from the family list or taken from the
		// push data.
		case R.id.sentgift_btn_Next : 	mProtocolGiftInfo.request(mContext, mUserPhoneRealNumber, "2", false, mResponseSentGiftInfoListener, null);
										break;
												
		// The OK handler casts the context to FTypeSentGiftActivity, so cancel works only when
		// this view is hosted in that activity.
		case R.id.sentgift_btn_Cancel : DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
										mDataBoxCancelDialog.SetOKButton(new OnClickListener()
										{	
											@Override
											public void onClick(View v)
											{
												((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
											}
										});
										DataBoxCancelDialog.showPopupDialog(mContext, "ShareGift");
										break;
		}
	}

	/**
	 * A null or empty list leaves the ListView's current adapter in place; a non-empty list gets a
	 * fresh adapter on each call.
	 */
	public void myFamilyList(){
		if(mMyFamilyDatalist !=null && mMyFamilyDatalist.size()>0){
			mMyFamilyListAdapter = new FTypeMyFamilyListAdapter(mContext, R.layout.ftype_myfamily_list, mMyFamilyDatalist);
			mMyFalimyListView.setAdapter(mMyFamilyListAdapter);
		}
		
	}

	public void latestList(){
		
		// After each call exactly one of the history list and the empty-history text is visible;
		// INVISIBLE keeps the hidden one's space in the layout.
		if(mLatestGiftDatalist !=null && mLatestGiftDatalist.size()>0){
			mLatestGiftTextView.setVisibility(View.INVISIBLE);
			mLatestGiftListView.setVisibility(View.VISIBLE);
			mLatestGiftListAdapter = new FTypeLatestGiftListAdapter(mContext, R.layout.ftype_latest_gift_row, mLatestGiftDatalist);
			mLatestGiftListView.setAdapter(mLatestGiftListAdapter);
		}else{
			mLatestGiftTextView.setVisibility(View.VISIBLE);
			mLatestGiftListView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		switch (adapterView.getId())
		{
		// MyFamilyList 관련해서 ListView Item에 Click이 발생하는 경우
        case R.id.myFamily_ListView:
				// The real number comes from the adapter item, while the hyphenated number and
				// name are read from the tapped row's TextViews. The row is then marked selected,
				// the rows are redrawn and Next is enabled.
				mUserPhoneRealNumber = mMyFamilyListAdapter.getItem(position).mdn;
				mUserPhoneNumber = (String)((TextView)view.findViewById(R.id.familyMdn)).getText();
				mUserName = (String)((TextView)view.findViewById(R.id.familyName)).getText();
				mMyFamilyListAdapter.setSelectedItem(position);
				mMyFalimyListView.invalidateViews();
				mBtnNext.setEnabled(true);
				break;
        }
	}
	
	
    // mRemainDataAmount... Activity에  보내주기용 Get function
    public static String getRemainDataAmount(){
    	// Each getter returns the value last stored by a listener, trimmed, or an empty string
    	// while the field is null.
    	return mRemainDataAmount != null ? mRemainDataAmount.trim():"";
    }
    
    public static String getData(){
    	return mMyData != null ? mMyData.trim():"";
    }
    
    public static String getMySvcMgmtNum(){
    	return mMySvcMgmtNum != null ? mMySvcMgmtNum.trim() : "";
    }

    public static String getMyProdId(){
    	return mMyProdId != null ? mMyProdId.trim() : "";
    }
    
    public static String getYourSvcMgmtNum(){
    	return mYourSvcMgmtNum != null ? mYourSvcMgmtNum.trim() : "";
    }
    
    public static String getYourProdId(){
    	// Unlike the other getters, this one returns the stored value without trimming.
    	return mYourProdId != null ? mYourProdId : "";
    }
    
}
