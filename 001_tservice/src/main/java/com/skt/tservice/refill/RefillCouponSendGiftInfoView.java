/*
 * Builds the confirmation panel for giving a refill coupon. It shows the recipient's name and
 * hyphenated phone number with the coupon's creation date, ID, validity range and remaining days,
 * and sends the gift request when the user confirms. The send button reads the stored app password
 * and its checkbox preference to choose between a password prompt, a refusal dialog or an
 * immediate request. On success the server response stacks a completion view on this panel. On
 * failure it reopens the send-gift activity with the same coupon extras and finishes the current
 * one. The host Context is cast to RefillSendGiftActivity, so the view only works inside that
 * activity.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.InformationDialog;
import com.skt.tservice.infoview.dialog.PasswordDialog;
import com.skt.tservice.infoview.dialog.SentGiftFailedDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolRefillCopnGiveAndUse;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

public class RefillCouponSendGiftInfoView extends LinearLayout implements View.OnClickListener {
	private Context				mContext					= null;
	private View				mContentView				= null;
	private LinearLayout		mInfoViewLayout;
	private LinearLayout		mNoPasswordLayout;
	private LinearLayout		mPasswordSettingLayout;
	
	private TextView			mUserNameTextView;
	private TextView			mPhoneNumberTextView;
	private TextView			mCouponCreateTextView;
	private TextView			mCouponIDTextView;
	private TextView			mCouponDateTextView;
	private TextView			mCouponDdayTextView;
	private Button				mSendGiftBtn;
	private Button				mCancelBtn;
	private String				mUserName	= "";
	private String				mPhoneNumber= "";
	private String				mCouponID	= "";
	private String				mCouponCreateDate	= "";
	private String				mCouponStartDate	= "";
	private String				mCouponEndDate	= "";
	/**
	 * Audit time, customer number and service management number are never displayed; they are only
	 * forwarded to the give request and to the restart intent on failure.
	 */
	private String              mAuditDtm = "";
	private String              mCustNum = "";
	private String              mSvcMgmtNum = "";
	/**
	 * One protocol instance per panel, reused for every send attempt.
	 */
	private ProtocolRefillCopnGiveAndUse mProtocolRefillCopnGiveAndUse = new ProtocolRefillCopnGiveAndUse();

	/**
	 * Every coupon and recipient value arrives as a string, and init() runs last so all fields are
	 * set before they are displayed.
	 */
	public RefillCouponSendGiftInfoView(Context context, String Name, String number, String ID, String createDate,
			String startDate, String endDate, String dateTime, String custNum, String mgmtNum) {
		super(context);
		mContext = context;  
		mUserName = Name;
		mPhoneNumber = number;
		mCouponID		= ID;
		mCouponCreateDate		= createDate;
		mCouponStartDate		= startDate;
		mCouponEndDate			= endDate;		
		mAuditDtm = dateTime;
		mCustNum = custNum;
		mSvcMgmtNum = mgmtNum;
		init();
	}

	private void init() {
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.refillcoupon_sendgift_info_view, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mInfoViewLayout = (LinearLayout)findViewById(R.id.refill_gift_layout_View);
		mNoPasswordLayout = (LinearLayout)findViewById(R.id.refill_noPasswordSetting_Layout);
		mPasswordSettingLayout = (LinearLayout)findViewById(R.id.refill_password_Setting_Layout);

		mUserNameTextView = (TextView)findViewById(R.id.refill_info_user_name);
		mPhoneNumberTextView = (TextView)findViewById(R.id.refill_info_user_phonenumber);
		mCouponCreateTextView	= (TextView) findViewById(R.id.refill_Info_Coupon_Create_TextView);
		mCouponIDTextView		= (TextView) findViewById(R.id.refill_Info_Coupon_ID_TextView);
		mCouponDateTextView		= (TextView) findViewById(R.id.refill_Info_Coupon_Date_TextView);
		mCouponDdayTextView 	= (TextView) findViewById(R.id.refill_Info_Coupon_Dday_TextView);
		mSendGiftBtn = (Button) findViewById(R.id.refill_Info_btn_SentGift);
		mCancelBtn = (Button) findViewById(R.id.refill_sentgift_Info_btn_Cancel);

		// An empty name or the default friend label shows the default label and passes true to
		// GetHyphenPhoneNumber; a real name passes false. Hyphens are stripped first, so
		// "010-1234-5678" becomes "01012345678", and that stripped value stays in mPhoneNumber for
		// later use.
		if(mUserName.equals("") || mUserName.equals("소중한 친구")){
			mUserNameTextView.setText("소중한 친구");
			mPhoneNumber = mPhoneNumber.replaceAll("-", "");
			mPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mPhoneNumber, true));
		}else {
			mUserNameTextView.setText(mUserName);
			mPhoneNumber = mPhoneNumber.replaceAll("-", "");
			mPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mPhoneNumber, false));
		}
		if(mCouponCreateDate != null && !mCouponCreateDate.equals("")){
			mCouponCreateTextView.setText(DateUtil.getDateFormat(mCouponCreateDate));
		}
		mCouponIDTextView.setText(mCouponID);
		// The range and remaining-day count need both dates; if either is null or empty, both text
		// views keep their layout text.
		if(mCouponStartDate != null && !mCouponStartDate.equals("") && mCouponEndDate != null && !mCouponEndDate.equals("")){
			mCouponDateTextView.setText(
				DateUtil.getDateFormatYYMMDD(mCouponStartDate) +
				"~" +
				DateUtil.getDateFormatYYMMDD(mCouponEndDate));
			// The remaining-day figure is whatever DateUtil.getCompareDate returns for the end
			// date, followed by the days-left suffix.
			mCouponDdayTextView.setText(DateUtil.getCompareDate(mCouponEndDate) + "일 남음");
		}
		
		mSendGiftBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		
		// The password-setting row is clickable and opens PasswordActivity through onClick.
		mPasswordSettingLayout.setOnClickListener(this);
		
		// Sets the no-password banner from the stored password before first display;
		// onWindowFocusChanged repeats the check later.
		passwordChecked();
		
		LogUtils.d("ID", "ID : "+mCouponID);
		LogUtils.d("CreateDate", "CreateDate : "+mCouponCreateDate);
		LogUtils.d("AuditDtm", "AuditDtm : "+mAuditDtm);
		LogUtils.d("CustNum", "CustNum : "+mCustNum);
		LogUtils.d("SvcMgmtNum", "SvcMgmtNum : "+mSvcMgmtNum);
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refill_sentgift_Info_btn_Cancel:
			// Asks before leaving. Only the dialog's OK finishes the host activity, which requires
			// mContext to be a RefillSendGiftActivity.
			RefillCouponCancelDialog.showPopupDialog(mContext, RefillCouponCancelDialog.REFILLCOUPON_SENTGIFT);
			RefillCouponCancelDialog.SetOKButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((RefillSendGiftActivity)mContext).RefillSendGiftActivityFinish();
				}
			});
			break;
		case R.id.refill_Info_btn_SentGift: {
				boolean getpasswordCheck = TServicePreference.getInstance().getPasswordCheckBox(mContext);
				String getpassword = TServicePreference.getInstance().getPassword(mContext);
				
				// There are three outcomes. If a password is stored and the checkbox is on,
				// PasswordDialog prompts and sends on its OK. If no password is stored, a failure
				// dialog appears and nothing is sent. If a password is stored but the checkbox is
				// off, the gift is sent at once.
				if (!getpassword.equals("") && getpasswordCheck) {
					PasswordDialog password = new PasswordDialog(mContext);
					password.setOKButton(new OnClickListener() {
						@Override
						public void onClick(View v) {
							GiftComplete();
						}
					});
					password.show();

				} else {
					if (getpassword.equals("")) {
						SentGiftFailedDialog.showPopupDialog(mContext, "1", "비밀번호를 설정 후 이용가능 합니다.");

					} else {
						GiftComplete();
					}
	
				}
			}
			break;
			
		case R.id.refill_password_Setting_Layout:
			Intent intent = new Intent();
			intent.setClass(mContext, PasswordActivity.class);
			mContext.startActivity(intent);			
			break;
		default:
			break;
		}
	}
	
	private void GiftComplete() {
		// Removes hyphens so the request carries digits only.
		String phoneNum = mPhoneNumber.replaceAll("-", "");
		// The "0" and null arguments are passed unchanged on every gift request, and the reply
		// arrives in mSendGiftResponseListener.
		mProtocolRefillCopnGiveAndUse.request(mContext, mCouponID, phoneNum, "0", null, mAuditDtm, mCustNum, mSvcMgmtNum, mSendGiftResponseListener);
	}
	
	private ProtocolResponseListener mSendGiftResponseListener = new ProtocolResponseListener() {
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {
			
			// The completion view is inserted at index 0 of mInfoViewLayout, ahead of the existing
			// children, which stay in place.
			RefillCompleteView AfterView = new RefillCompleteView(mContext,"Gift",mUserName,mPhoneNumber);
			mInfoViewLayout.addView(AfterView,0);
			
			return 0;
		}
		
		@Override
		public int OnResultFailed(int msgID, String resultCode, String resultMessage) {
			
			// Shows the server's message. Its OK button starts RefillSendGiftActivity again with
			// the same coupon extras and then finishes the current instance.
			InformationDialog.showPopupDialog(mContext, "Refill",resultMessage);
			InformationDialog.SetOKButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, RefillSendGiftActivity.class);
					intent.putExtra(RefillConst.COUPON_ID, mCouponID);
					intent.putExtra(RefillConst.CREATE_DATE, mCouponCreateDate);
					intent.putExtra(RefillConst.START_DATE, mCouponStartDate);
					intent.putExtra(RefillConst.END_DATE, mCouponEndDate);
					intent.putExtra(RefillConst.AUDIT_DTM, mAuditDtm);
					intent.putExtra(RefillConst.CUST_NUM, mCustNum);
					intent.putExtra(RefillConst.SVC_MGMT_NUM, mSvcMgmtNum);
					mContext.startActivity(intent);
					((RefillSendGiftActivity) mContext).RefillSendGiftActivityFinish();
				}
			});	
			
			return 0;
		}
		
		@Override
		public int OnRequestFailed() {
			
			return 0;
		}
	};
	
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {        
          super.onWindowFocusChanged(hasFocus);
          passwordChecked();
    }
    
    /**
     * Hides the no-password banner when any password is stored and shows it when the stored value
     * is empty; the checkbox preference plays no part here.
     */
    private void passwordChecked() {
    	String PWStr = TServicePreference.getInstance().getPassword(mContext);
    	if(!PWStr.equals("")){
        	mNoPasswordLayout.setVisibility(LinearLayout.GONE);
    	}else {
    		mNoPasswordLayout.setVisibility(LinearLayout.VISIBLE);
		}
    }
}
