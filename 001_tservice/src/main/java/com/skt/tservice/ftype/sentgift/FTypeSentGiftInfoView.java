/*
 * Shows the screen for sending a gift of data to one recipient, and sends the gift request. The
 * constructor fills the labels and checks whether a password is stored, then either shows a prompt
 * to set one or fills in a suggested amount with setMessage. Picking an amount in the popup sets
 * mSelectData. Confirming the password dialog runs GiftComplete, which sends the amount and the
 * service ids to ProtocolSentGift. The response listener then puts a completion view on the
 * layout, or shows the error text through the static noUse.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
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
import com.skt.tservice.ftype.UITestFlag;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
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

public class FTypeSentGiftInfoView extends LinearLayout implements android.view.View.OnClickListener{
	
	private static final String LOG_NAME = FTypeSentGiftInfoView.class.getSimpleName();
	
	/**
	 * Constructor inputs: mMyData is the user's remaining data as a whole number of megabytes in
	 * string form, and later code parses it with Integer.parseInt.
	 */
	private String mUserName;
	private String mUserPhoneNumber;
	private String mMyData = "";
	private String mDataAmount = "";
	private String mName = ""; //받는 사람 이름
	/**
	 * Holds a label from mData such as "300MB", or "" while nothing is chosen; setMessage and the
	 * popup both write it, and GiftComplete parses it.
	 */
	private String mSelectData = "";
	
	private ImageView mGiftInfoImageView;
	private TextView mUserNameTextView;
	private TextView mUserPhoneNumberTextView;
	private TextView mMyDataTextView;
	private TextView mSentGiftDataTextView;
	private TextView mGiftInfoDataTextView;
	private TextView mDataInfoNameBlueTextView;
	private Button mGiftNextBtn;
	private Button mGiftCancelBtn;
	
	/**
	 * Static, so every instance shares it with mInfoNoUseLayout; the static noUse acts on the
	 * views of whichever instance ran init last.
	 */
	private static TextView mNoUseTextView;
	private LinearLayout mSentGiftLyaout;
	private RelativeLayout mDataBoxDialogLayout;
	private static LinearLayout mInfoNoUseLayout;
	private LinearLayout mDataInfo;
	private LinearLayout mLayoutView;
	private LinearLayout mPasswordSettingLayout;
	private LinearLayout mNoPassword;
	
	private View mContentView = null;
	private SelectPopupDialog mSelectPopup;
	private ArrayList<String> arrlist = new ArrayList<String>();
	/**
	 * Codes passed to SentGiftFailedDialog to tell it which failure it is showing.
	 */
	private String NO_PASSWORD = "1";
	private String NO_DATA = "2";
	/**
	 * Ordered from largest to smallest, so a slice from any index to the end gives every size up
	 * to a limit; showSelectPopupDialog relies on this.
	 */
	private String[] 	mData = new String[] { "1GB","900MB","800MB","700MB","600MB","500MB","400MB","300MB","200MB","100MB"  };
	private ImageView mSentgiftDataCheckBox;
	/**
	 * Becomes true once the amount popup has opened, which stops onWindowFocusChanged from calling
	 * setMessage again and overwriting the user's choice.
	 */
	private boolean showPopup=false;
	private ProtocolSentGift mProtocolSentGift = new ProtocolSentGift();
	
	/**
	 * Handles the result of the gift request sent in GiftComplete; all three callbacks return 0.
	 */
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		
		@Override
		public int OnResultSuccess(int requestCode, Channel channel) {
			LogUtils.d(LOG_NAME, "call FTypeGiftCompleteView(context, " 
					+ mUserNameTextView.getText().toString() + ", " + mUserPhoneNumber + ", " + mSelectData + ")");
			//TODO 선물하기 성공화면 - 테스트용
			if(UITestFlag.dataSend >= 0) {
				// When UITestFlag.dataSend is not negative, the server result is ignored: 0 sends
				// control to the failure path and any positive value shows the completion view.
				if(UITestFlag.dataSend == 0) {
					OnResultFailed(0, "강제실패", "강제실패");
				} else {
					success();
				}
				return 0;
			}
			//TODO 선물하기 성공화면 
			FTypeGiftCompleteView GiftCompleteView = new FTypeGiftCompleteView(mContext, 
					mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData);
			// The completion view is inserted at index 0, so it becomes the first child of the
			// layout.
			mLayoutView.addView(GiftCompleteView,0);
			return 0;
		}
		
		private void success() {
			FTypeGiftCompleteView GiftCompleteView = new FTypeGiftCompleteView(mContext, 
					mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData);
			mLayoutView.addView(GiftCompleteView,0);
		}

		@Override
		public int OnResultFailed(int requestCode, String errorCode, String errorMsg) {
			LogUtils.d(LOG_NAME, "mProtocolResponseListener - OnResultFailed errorCode: " + errorCode + "\terrorMsg: " + errorMsg);
			
			//TODO 선물하기 성공화면 - 테스트용
			if(UITestFlag.dataSend == 1) success();
			else {
				// Error code "2009" shows nothing, while any other failure shows the server's
				// message in the no-use panel.
				if("2009".equals(errorCode)) {
					
				} else {
					noUse(errorMsg);
				}
			}
			
			return 0;
		}
		
		@Override
		public int OnRequestFailed() {
			// A transport failure is only logged, and nothing changes on screen.
			LogUtils.d(LOG_NAME, "mProtocolResponseListener - OnRequestFailed");
			return 0;
		}
	};
	
	/**
	 * Kept for the listener, the dialogs and the preference lookups, all of which need a Context
	 * after construction.
	 */
	private Context mContext;
	
	public FTypeSentGiftInfoView(Context context, String userName, String userPhoneNumber,  String myData) {
		super(context);
		mContext = context;
		mUserName = userName;
		mUserPhoneNumber = userPhoneNumber;
		mMyData = myData;
		init();
	}
	
	/**
	 * This form also takes the requester's name and the amount they asked for; setMessage needs
	 * both to build its hint.
	 */
	public FTypeSentGiftInfoView(Context context, String userName, String userPhoneNumber, 
				String myData, String name, String dataAmount) {
		super(context);
		mContext = context;
		mUserName = userName;
		mUserPhoneNumber = userPhoneNumber;
		mMyData = myData;
		mName = name;
		mDataAmount = dataAmount;
		init();
	}
	
	private void init() {
		// Inflates the layout with this view as its parent, so the findViewById calls below search
		// the inflated children.
		mContentView = LayoutInflater.from( mContext ).inflate( R.layout.ftype_sentgift_infoview_activity, this );

		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mLayoutView = (LinearLayout) findViewById(R.id.getgift_layout_View);
		mNoPassword = (LinearLayout) findViewById(R.id.noPasswordSetting_Layout);
		mDataBoxDialogLayout = (RelativeLayout)findViewById(R.id.dataBox_dialog_layout);
		mPasswordSettingLayout = (LinearLayout)findViewById(R.id.password_Setting_Layout);
		mSentGiftLyaout = (LinearLayout)findViewById(R.id.sentGift_Data_Layout);
		mInfoNoUseLayout = (LinearLayout)findViewById(R.id.InfoNoUseLayout);

		mGiftNextBtn = (Button)findViewById(R.id.sentgift_Info_btn_SentGift);
		mGiftCancelBtn = (Button)findViewById(R.id.sentgift_Info_btn_Cancel);
		mUserNameTextView = (TextView)findViewById(R.id.user_name);
		mUserPhoneNumberTextView = (TextView)findViewById(R.id.user_PhoneNumber);
		mMyDataTextView = (TextView)findViewById(R.id.myData_TextView);
		mSentGiftDataTextView = (TextView)findViewById(R.id.sentGift_data_TextView);
		mGiftInfoDataTextView = (TextView)findViewById(R.id.gift_info_data_TextView);
		mNoUseTextView= (TextView)findViewById(R.id.noUseTextView);
		mGiftInfoImageView = (ImageView)findViewById(R.id.gift_info_ImageView);
		mSentgiftDataCheckBox = (ImageView)findViewById(R.id.sentgift_data_checkBox);
		mDataInfoNameBlueTextView = (TextView)findViewById(R.id.data_Info_Name_Blue_TextView);
		mDataInfo = (LinearLayout)findViewById(R.id.sentGift_Data_Info_Layout);
		
		// The second argument is the negation of HasContactList, so the formatting differs for
		// numbers that are not in the contact list.
		mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, !FTypeMemberItemUtil.HasContactList(mContext, mUserPhoneNumber)));
		mMyDataTextView.setText(string2megabyte(FTypeSentGiftView.getRemainDataAmount()));
		mUserNameTextView.setText(mUserName);
		
		// An empty stored password counts as no password. In that case the selection views are
		// disabled so they fire no clicks, and the data info block stays hidden.
		boolean nopassword =(TServicePreference.getInstance().getPassword(mContext).equals("")? true : false);
		if(nopassword){//비밀번호를 설정해주지 않는다면 선택한 선물하기 데이터를 보여주지 않는다.
			mNoPassword.setVisibility(View.VISIBLE);
			mDataInfo.setVisibility(View.GONE);
			mSentGiftLyaout.setEnabled(false);
			mGiftInfoDataTextView.setEnabled(false);
			mGiftInfoImageView.setEnabled(false);
			mSentGiftDataTextView.setEnabled(false);
			mDataBoxDialogLayout.setEnabled(false);
			mSentgiftDataCheckBox.setEnabled(false);
		} else {
			mSentGiftLyaout.setEnabled(true);
			mGiftInfoDataTextView.setEnabled(true);
			mGiftInfoImageView.setEnabled(true);
			mSentGiftDataTextView.setEnabled(true);
			mDataBoxDialogLayout.setEnabled(true);
			mSentgiftDataCheckBox.setEnabled(true);
			setMessage();
		}
		
		// The listeners are set whether or not a password exists; the disabled state of the views
		// is what blocks selection.
		mGiftNextBtn.setOnClickListener(this);
		mGiftCancelBtn.setOnClickListener(this);
		mDataBoxDialogLayout.setOnClickListener(this);
		mPasswordSettingLayout.setOnClickListener(this);
		
	}
	
	/**
	 * Shows the message panel and makes it clickable, which takes touches the panel would
	 * otherwise let through.
	 */
	public static void noUse(String contents){
		mInfoNoUseLayout.setVisibility(View.VISIBLE);
		mNoUseTextView.setText(contents);
		mInfoNoUseLayout.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch ( v.getId() ){
			case R.id.sentgift_Info_btn_SentGift://선물보내기 버튼
				// A password dialog opens only when an amount is chosen and a password is set. A
				// missing password is reported before a missing amount.
				boolean selectData = (mSelectData.equals("")? false : true);
				boolean isPassword = (TServicePreference.getInstance().getPassword(mContext).equals("")? false : true);
				if(selectData&&isPassword){
					PasswordDialog passwordPopup = new PasswordDialog(getContext());
					passwordPopup.setOKButton(new OnClickListener() {

						@Override
						public void onClick(View v) {
							GiftComplete();
						}
					});
					passwordPopup.show();
				}else if(!isPassword){
					SentGiftFailedDialog.showPopupDialog(mContext,NO_PASSWORD, "비밀번호를 설정 후 이용가능 합니다.");
				}else if(!selectData){
					SentGiftFailedDialog.showPopupDialog(mContext,NO_DATA, "공유할 데이터를 선택해주세요.");
				}
				break;
			case R.id.sentgift_Info_btn_Cancel://취소 버튼
				// The OK action casts mContext to FTypeSentGiftActivity, so this view must be
				// hosted by that activity or the cast fails.
				DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
				mDataBoxCancelDialog.SetOKButton(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((FTypeSentGiftActivity)mContext).SentGiftActivityFinish();
					}		
				});
				DataBoxCancelDialog.showPopupDialog(mContext, "ShareGift");	
				break;
			case R.id.dataBox_dialog_layout: //데이터 선택층
				showSelectPopupDialog(mContext);
				break;
			case R.id.password_Setting_Layout: // 환경설정에 비빌번호 설정영역의 태그를 함
					// Opens the password screen; when focus comes back, onWindowFocusChanged picks
					// up the new password.
					Intent intent = new Intent();
					intent.setClass(mContext, PasswordActivity.class);
					mContext.startActivity(intent);
				break;
			default:
				break;

		}
	}
	/**
	 * Converts the chosen label into a megabyte count, reads both sides' service and product ids
	 * from FTypeSentGiftView, and sends the request asynchronously to mProtocolResponseListener.
	 */
	private void GiftComplete() {
			String ReqDataQuant;
			String SvcMgmtNum;
			String BefrSvcMgmtNum;
			String ProdID;
			String BefrProdID;
			//"200MB" => "200"
			//"1GB" => "1024"
			ReqDataQuant = mSelectData.replace("MB", "").replace("GB", "");
			// Of all the labels in mData, only "1GB" strips down to "1", so it is the only one
			// that needs this conversion.
			if(ReqDataQuant.equals("1")) {
				ReqDataQuant = "1024";
			}
			
			SvcMgmtNum = FTypeSentGiftView.getMySvcMgmtNum();
			BefrSvcMgmtNum = FTypeSentGiftView.getYourSvcMgmtNum();
			ProdID = FTypeSentGiftView.getMyProdId();
			BefrProdID = FTypeSentGiftView.getYourProdId();
			
			LogUtils.d(LOG_NAME, "ProtocolSentGift.request(context, " 
						+ SvcMgmtNum + ", " 
						+ BefrSvcMgmtNum + ", " 
						+ ReqDataQuant + ", " 
						+ ProdID + ", " 
						+ BefrProdID + ", mProtocolResponseListener)");
			
			mProtocolSentGift.request(getContext(), 
					SvcMgmtNum, 
					BefrSvcMgmtNum, 
					ReqDataQuant, 
					ProdID, 
					BefrProdID, 
					mProtocolResponseListener);
	}

	//// 데이터 선택창 처리 부분 팝업창  
	public void showSelectPopupDialog(Context context){
		// Lists the amounts the user can afford in 100MB steps, capped at ten. For example,
		// mMyData "350" gives 350/100 = 3, so the start index is 7 and the list is 300MB, 200MB,
		// 100MB. "1500" gives 15, which is capped to 10, so all sizes appear. "50" gives an empty
		// list. A value that is not a number throws NumberFormatException.
		arrlist.clear();
		if(mMyData==null||mMyData.trim().equals("")) mMyData="0";
		if(mMyData!=null) {
			int BoxCnt = Integer.parseInt(mMyData)/100;
			if(BoxCnt>10) BoxCnt=10;
			
			int demandData = 10-BoxCnt;
			for(int i = demandData; i<10; i++)
				  arrlist.add(mData[i]);	
		}
		//데이터 선택 창 띄우는 작업
		mSelectPopup= new SelectPopupDialog(
				context,
				"데이터 선택",
				arrlist, false, true);
		
		mSelectPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id)  
		      {
		         // Reads from arrlist, which showSelectPopupDialog rebuilt just before the popup
		         // opened, so position matches the listed label.
		         mSelectData = arrlist.get(position);
		         mSentGiftDataTextView.setText(arrlist.get(position));
		      }
		});
		
		mSelectPopup.show();
		showPopup=true;
	}
	
	/**
	 * Runs again whenever the window regains focus, for example on return from PasswordActivity,
	 * so a password set there unlocks the selection views without rebuilding the view.
	 */
	@Override
	public void onWindowFocusChanged(boolean isOk){// 패스워드를 설정하고 그다음 활동화면부터 처리하는 부분, 데이터 선택하고 선택된 데이터만큼을 나타나도록~
		super.onWindowFocusChanged(isOk);
		boolean isPassword =(TServicePreference.getInstance().getPassword(mContext).equals("")? false : true);
		if(isPassword){
			mNoPassword.setVisibility(View.GONE);
			mSentGiftLyaout.setEnabled(true);
			mDataBoxDialogLayout.setEnabled(true);
			mGiftInfoDataTextView.setEnabled(true);
			mGiftInfoImageView.setEnabled(true);
			mSentGiftDataTextView.setEnabled(true);
			mSentgiftDataCheckBox.setEnabled(true);
			if(!showPopup)
			setMessage();
		}
	}
	
	// 보유 데이터(100MB 단위)와 조르기한 데이터 중 작은 값을 선택 데이터로 표시
	public void setMessage(){
		LogUtils.d(LOG_NAME, "setMessage - mName: " + mName );
		LogUtils.d(LOG_NAME, "setMessage - mDataAmount: " + mDataAmount );
		LogUtils.d(LOG_NAME, "setMessage - mMyData: " + mMyData );
		
		// Without a requester name, requested amount and holdings there is nothing to suggest, so
		// the hint block is hidden and mSelectData stays as it is.
		if(mName.equals("") || mDataAmount.equals("") || mMyData.equals("")) {
			mDataInfo.setVisibility(View.GONE);
			return;
		}
		
		String myDataSpare = "" ;
		mMyData=(mMyData==null||mMyData.trim().equals("")? "0" : mMyData);
		mSelectData=(mSelectData==null||mSelectData.trim().equals("")? "0" : mSelectData);
		mDataAmount=(mDataAmount==null||mDataAmount.trim().equals("")? "0" : mDataAmount);
		// Rounds holdings down to 100MB and caps the result at the requested amount. For mMyData
		// "350" and mDataAmount "200", the rounded value is 300, so the hint says up to "300MB"
		// and the selection becomes "200MB".
		mSelectData=Integer.toString(Integer.parseInt(mMyData)/100*100);
		myDataSpare = mSelectData;
		myDataSpare = "1024".equals(myDataSpare)?"1GB":myDataSpare+"MB";
		if(Integer.parseInt(mSelectData)>Integer.parseInt(mDataAmount)){//데이터보다 크면 mName  선물할 데이터량으로 바꿈
			mSelectData=mDataAmount;
		}
		// An amount of zero or less, such as holdings of "50", becomes "", and the selection label
		// then keeps its current text. A requested "1024" is shown as "1GB".
		mSelectData = Integer.parseInt(mSelectData)<=0?"":"1024".equals(mSelectData)?"1GB":mSelectData+"MB";
		String dataAmountText = "1024".equals(mDataAmount)?"1GB":mDataAmount+"MB";
		
		if(!mSelectData.equals(""))
			mSentGiftDataTextView.setText(mSelectData);
		// Builds the hint from several colored HTML font spans. It names the requester, the amount
		// they asked for, and the rounded maximum the user can give.
		mDataInfoNameBlueTextView.setText(Html.fromHtml("<font color='#189cac'>"+mName+"</font>"+
				"<font color='#888887'>님이 조르기한 데이터는</font>"+
				"<font color='#4c4c4c'>"+
				dataAmountText+
				"</font>"+
				"<font color='#888887'>이며, 고객님은 최대 </font>"+"<font color='#4c4c4c'>"
				+myDataSpare+
				"</font>"+"<font color='#888887'>까지 데이터를 선택할 수 있습니다.</font>"));
		mDataInfo.setVisibility(View.VISIBLE);
		return;
	}
	
	  /**
	   * Formats a megabyte count with grouping separators, so "12345" becomes "12,345MB". An input
	   * that is null, blank or not a number returns "".
	   */
	  private String string2megabyte(String full_volume) {
	        String changed_volume = "";

	        if(full_volume != null && !full_volume.trim().equals("")) {
	             try {
	            	 DecimalFormat df = new DecimalFormat("#,###");
	                 changed_volume = String.valueOf(df.format(Integer.parseInt(full_volume.trim()))) + "MB" ;
	             } catch(Exception e) {
	            	
	             }
	        }

	        return changed_volume;
	  }
}
