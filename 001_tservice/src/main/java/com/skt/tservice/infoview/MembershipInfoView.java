/*
 * Shows a membership card panel and picks, from values in TServicePreference, which of several
 * overlapping layouts is visible: the verification popup, the no-use notice, the TMS verification
 * popup, the offline notice or the card contents. The constructor inflates the layout, routes
 * every clickable child to this class's onClick and runs popupCheck, which also stores the user
 * and card flags that later decisions reuse. A fetch through ProtocolFindMemberShipInfo is started
 * by the refresh button, or by onWindowFocusChanged once the request flags set by onClick or by
 * outside callers line up. The response listener then fills in the card image, grade barcode,
 * points and card number, or switches to the offline layout. Tapping a grade barcode leads through
 * a password step to BarcodeActivity with the stored card number.
 */
package com.skt.tservice.infoview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.infoview.activity.BarcodeActivity;
import com.skt.tservice.infoview.dialog.MembershipPasswordSettingDialog;
import com.skt.tservice.infoview.dialog.PasswordDialog;
import com.skt.tservice.member.TserviceVerifyUserActivity;
import com.skt.tservice.member.VerifyTMSUserActivity;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindMemberShipInfo;
import com.skt.tservice.network.protocol.ProtocolFindMemberShipInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.text.DecimalFormat;

public class MembershipInfoView extends LinearLayout implements View.OnClickListener{
	public static final String TMS_PACKAGE_NAME = "com.tms";	
	/**
	 * Static, so it is shared by every instance: the static isPopupRequest() sets it, and both the
	 * success listener and offlineLayout clear it.
	 */
	private static boolean isPopupRequest = false;
	
	private TextView mMembershipLinkTextView, mTextViewMembershipInfo ,mTextViewGrade;
	private RelativeLayout mPopupLayout, mContentsLayout, mMembershipNoUseLayout, mMembershipOfflineLayout,mMembershipTMSLayout;
	private Button mPopupCancelBtn, mMembershipInfoRefreshButton;
	private ImageView mImageViewMembershipBarcodeNomal, mImageViewMembershipBarcodeSilver, mImageViewMembershipBarcodeGold, mImageViewMembershipBarcodeVIP, mMembershipCard,mMembershipProgressBar,mOCBCard,mEcoCard;
	private String mMembershipNumber,mMembershipPoint;
	private TextView mTextViewVerify, mTextViewAnd, mTextViewPasswordSetting, mTextViewNoUse, mTextViewTMSVerify,
					 mTextViewTMSAnd,mTextViewTMSPasswordSetting;
	private View mContentView;
	public final String USER_TYPE ="verifyUserType";
	public final String USER_TYPE_INDIVIDUAL ="0";	
	public final String USER_TYPE_COMPANY ="1";
	
	
	/**
	 * These five flags are filled by popupCheck and then read again by the refresh button branch
	 * and by onWindowFocusChanged, so those paths follow whatever popupCheck last recorded.
	 */
	private boolean isVerifyuser;
	private boolean isSameTMSName;
	private boolean isIndividual;
	private boolean isTMSCard;
	private boolean isVerifyTMSUser;
	private final int MEMBERSHIP_REQUEST = 1;
	
	private Context mContext = null;
	
	private ProtocolFindMemberShipInfo mProtocolFindMemberShipInfo = new ProtocolFindMemberShipInfo();;
    private Button goLaunchBtn = null;
    /**
     * isRequest arms a refetch after a verification screen is opened, isContents records that
     * popupCheck showed the contents layout, isSuccess is what getIsReqeust reports, and
     * isPagerRequest is set from outside through isPagerRequest(boolean).
     */
    private boolean isRequest, isContents, isSuccess, isPagerRequest;
    
    public MembershipInfoView(Context context, AttributeSet attrs) {
  		super(context, attrs);
  		// mContext must be assigned before init, because init and popupCheck read fonts and
  		// preferences through it.
  		mContext = context;
        isRequest = false;
        isContents = false;
        isSuccess = false;
        isPagerRequest = false;
  		init();  				
  	} 	
 	
    private void init(){
    	// Inflating with this view as the root attaches the layout's children here, which is why
    	// the findViewById calls below can find them.
    	mContentView = LayoutInflater.from(getContext()).inflate(R.layout.activity_membership_info, this);
    	// The custom font is applied only after inflation so that it reaches the inflated
    	// children.
    	FontUtil.getInstance(mContext).setCustomTypeFont(MembershipInfoView.this);
    	mMembershipLinkTextView = (TextView)findViewById(R.id.membershipLinkTextView);
    	mTextViewMembershipInfo = (TextView)findViewById(R.id.textView_MembershipInfo);
    	mTextViewGrade = (TextView)findViewById(R.id.textView_Grade);
     	mPopupCancelBtn = (Button)findViewById(R.id.membership_popup_cancel_btn) ;
     	mPopupLayout = (RelativeLayout)findViewById(R.id.membership_popup_Layout);
    	mContentsLayout = (RelativeLayout)findViewById(R.id.memberShipInfo_Contents);
    	mMembershipNoUseLayout = (RelativeLayout)findViewById(R.id.membership_NoUse_Layout);
    	mMembershipOfflineLayout = (RelativeLayout)findViewById(R.id.membershipInfoViewOfflineLayout);
    	mMembershipTMSLayout = (RelativeLayout)findViewById(R.id.membership_TMS_popup_Layout);
    	mMembershipCard = (ImageView) findViewById(R.id.membershipCard);
    	mEcoCard = (ImageView) findViewById(R.id.cardEco);
    	mOCBCard = (ImageView) findViewById(R.id.cardOk);
    	mImageViewMembershipBarcodeNomal = (ImageView) findViewById(R.id.imageView_MembershipBarcode_nomal);
    	mImageViewMembershipBarcodeSilver = (ImageView) findViewById(R.id.imageView_MembershipBarcode_silver);
    	mImageViewMembershipBarcodeGold = (ImageView) findViewById(R.id.imageView_MembershipBarcode_gold);
    	mImageViewMembershipBarcodeVIP = (ImageView) findViewById(R.id.imageView_MembershipBarcode_vip);
    	mMembershipProgressBar =  (ImageView) findViewById(R.id.membershipProgressBar);
    	mMembershipInfoRefreshButton = (Button) findViewById(R.id.membershipInfoRefreshButton);
    	mTextViewVerify = (TextView)findViewById(R.id.textView_verify);
    	mTextViewAnd = (TextView)findViewById(R.id.textView_and);
    	mTextViewPasswordSetting = (TextView)findViewById(R.id.textView_passwordSetting);
    	mTextViewNoUse = (TextView)findViewById(R.id.membership_NoUse_TextView);
    	mTextViewTMSVerify = (TextView)findViewById(R.id.textView_TMS_verify);
    	mTextViewTMSAnd = (TextView)findViewById(R.id.textView_TMS_and);
    	mTextViewTMSPasswordSetting = (TextView)findViewById(R.id.textView_TMS_passwordSetting);
    
    	mTextViewVerify.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	mTextViewPasswordSetting.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	mTextViewTMSVerify.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	mTextViewTMSPasswordSetting.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
    	
    	mTextViewMembershipInfo.setOnClickListener(this);
    	mImageViewMembershipBarcodeNomal.setOnClickListener(this);
    	mImageViewMembershipBarcodeSilver.setOnClickListener(this);
    	mImageViewMembershipBarcodeGold.setOnClickListener(this);
    	mImageViewMembershipBarcodeVIP.setOnClickListener(this);
    	mPopupCancelBtn.setOnClickListener(this);
    	mTextViewPasswordSetting.setOnClickListener(this);
    	mTextViewVerify.setOnClickListener(this);
    	mMembershipLinkTextView.setOnClickListener(this);
    	mMembershipInfoRefreshButton.setOnClickListener(this);
    	mTextViewTMSVerify.setOnClickListener(this);
    	mTextViewTMSPasswordSetting.setOnClickListener(this);
    	
    	// Runs at construction time, so the first visible layout is already settled before any
    	// network response arrives.
    	popupCheck();
    }
    /**
     * Each case turns on its own set of layouts and leaves the others as they were, so the outcome
     * assumes the layout file's initial visibilities.
     */
    public void popupCheck(){
        String password = TServicePreference.getInstance().getPassword(mContext.getApplicationContext());
    	isVerifyuser = TServicePreference.getInstance().isVerifyUserPreference(mContext.getApplicationContext());
    	isSameTMSName = TServicePreference.getInstance().isSameTMSName(mContext);
		isIndividual = TServicePreference.getInstance().isIndividual(mContext);

    	if (!isVerifyuser){
    		mPopupLayout.setVisibility(View.VISIBLE);
	  		mContentsLayout.setVisibility(View.INVISIBLE);
    	}
    	else if(isVerifyuser){
    		mPopupLayout.setVisibility(View.INVISIBLE);
    		
    		// The card flag is read only for verified users; for unverified users it keeps its
    		// previous value, false on first use.
    		isTMSCard = TServicePreference.getInstance().hasTMSCardPreference(mContext);
    		if(!isTMSCard){
    			mMembershipNoUseLayout.setVisibility(View.VISIBLE);
    			mContentsLayout.setVisibility(View.INVISIBLE);
    			mTextViewNoUse.setText("멤버십 사용자 정보를 조회할 수 없습니다. T 멤버십 App에서 확인하시기 바랍니다.");
    		}
    		else{
    			// Company users, meaning not individual, must pass TMS verification before
    			// contents are shown; until then the TMS popup with its own verify and password
    			// links is shown instead.
    			if(!isIndividual){
    				isVerifyTMSUser = TServicePreference.getInstance().isVerifyTMSUserPreference(mContext.getApplicationContext());
    				
    				if(isVerifyTMSUser){
    					mContentsLayout.setVisibility(View.VISIBLE);
    					mMembershipTMSLayout.setVisibility(View.GONE);
    					isContents = true;
    				}else{
    					mContentsLayout.setVisibility(View.INVISIBLE);
    					mMembershipTMSLayout.setVisibility(View.VISIBLE);
    				}
    			}else{
    				// Inside this branch isIndividual is always true, so the choice depends only
    				// on whether the names match.
    				if(!isSameTMSName && isIndividual){
    					mContentsLayout.setVisibility(View.INVISIBLE);
    					mMembershipNoUseLayout.setVisibility(View.VISIBLE);
    					mTextViewNoUse.setText("명의자와 실사용자 명이 다를 경우 T멤버십 정보 조회 및 모바일 카드를 사용하실 수 없습니다.");
    				}else if(isSameTMSName && isIndividual){
        				mContentsLayout.setVisibility(View.VISIBLE);
        				isContents = true;
        			}
    			}
    		}
    	}
    	
		// Once a password is stored, the "and" joiner and the password-setting links on both
		// popups are hidden, leaving only the verify links.
		if(password !=null && !password.equals("")){
	 		mTextViewAnd.setVisibility(View.GONE);
	 		mTextViewPasswordSetting.setVisibility(View.GONE);
	 		mTextViewTMSAnd.setVisibility(View.GONE);
	 		mTextViewTMSPasswordSetting.setVisibility(View.GONE);
    	}
    }
    public void memberShipInforequest(){
    	Log.d("test","test Membership");
    	// isSuccess becomes true as soon as the request is sent, so getIsReqeust reports true
    	// while a response is still pending; offlineLayout sets it back to false on failure.
    	isSuccess = true;
        mProtocolFindMemberShipInfo.request(mContext, mResponseMemberShipListener, null);
    }
    
    /**
     * The three callbacks split the outcome: both failure callbacks go to offlineLayout, and a
     * successful result fills in the card views.
     */
    ProtocolObjectResponseListener<ResFindMemberShipInfo> mResponseMemberShipListener = new ProtocolObjectResponseListener<ResFindMemberShipInfo>() {
        @Override
        public int OnRequestFailed() {
        	LogUtils.d("Info", "OnRequestFailed");
        	offlineLayout();
            return 0;
        }

        @Override
        public int OnResultSuccess(int msgID, ResFindMemberShipInfo resObject) {
        	LogUtils.d("Info", "ResInfo OnResultSuccess");
        	// The progress animation is hidden on every successful response, even one that later
        	// stops at an unknown grade.
        	mMembershipProgressBar.setVisibility(View.GONE);
        	
    		// A null or empty card kind leaves the card image unchanged; any other code picks one
    		// of four drawables, and codes not listed fall back to main_membership_01.
    		if(resObject.resCardKind ==null || resObject.resCardKind.equals("")) {
    		}
    		else{
    			String mResKind = resObject.resCardKind;

        		if(mResKind.equals("02") || mResKind.equals("12") || mResKind.equals("22") || mResKind.equals("62") || mResKind.equals("72") || mResKind.equals("82") || mResKind.equals("92"))
            		mMembershipCard.setImageResource(R.drawable.main_membership_01);
            	else if(mResKind.equals("31") || mResKind.equals("32"))
            		mMembershipCard.setImageResource(R.drawable.main_membership_02);
        		else if(mResKind.equals("41") || mResKind.equals("42"))
            		mMembershipCard.setImageResource(R.drawable.main_membership_03);
            	else if(mResKind.equals("01") || mResKind.equals("11") || mResKind.equals("21") || mResKind.equals("51") || mResKind.equals("61") || 
    					mResKind.equals("71") || mResKind.equals("77") || mResKind.equals("81") || mResKind.equals("91"))
            		mMembershipCard.setImageResource(R.drawable.main_membership_04);
            	else
            		mMembershipCard.setImageResource(R.drawable.main_membership_01);
        		
    		}
        	
    		// The eco and cardOk badges are only ever made visible here; a response without "Y"
    		// does not hide a badge shown by an earlier response.
    		if(resObject.resEcoYN == null || resObject.resEcoYN.equals("")){
    			
    		} else {
        		if(resObject.resEcoYN.equals("Y")){
        			mEcoCard.setVisibility(View.VISIBLE);
        		}
        	}
        	if(resObject.resNumAgree == null || resObject.resNumAgree.equals("")){
    		} else {
        		if(resObject.resNumAgree.equals("Y")){
        			mOCBCard.setVisibility(View.VISIBLE);
        		}
        	}	
        	// Clearing these flags stops onWindowFocusChanged from starting the same fetch again
        	// until a flag is armed once more.
        	isRequest = false;
        	isSuccess = true;
        	isPopupRequest = false;
        	try {
        		String mGrade = "";
        		// Decryption happens only when grade, card number and remaining amount are all
        		// present; otherwise mGrade stays empty and the unknown-grade branch below returns
        		// early.
        		if(resObject.resGrade !=null && resObject.resCardNum !=null && resObject.resRemainAmount !=null){
	        		mGrade = EncryptSDK.decrypt(resObject.resGrade);
	            	LogUtils.d("info", "ResInfo resGrade : "+EncryptSDK.decrypt(resObject.resGrade));
	            	LogUtils.d("info", "ResInfo resRemainAmount : "+EncryptSDK.decrypt(resObject.resRemainAmount));
        		}
            	
            	// The contents layout is shown before the grade check, so even an unknown grade
            	// leaves the contents visible with their previous values.
            	onlineLayout();
            	
            	if(mGrade.equals("일반"))
            		mImageViewMembershipBarcodeNomal.setVisibility(View.VISIBLE);
            	else if(mGrade.equals("실버"))
            		mImageViewMembershipBarcodeSilver.setVisibility(View.VISIBLE);
            	else if(mGrade.equals("골드"))
            		mImageViewMembershipBarcodeGold.setVisibility(View.VISIBLE);
            	else if(mGrade.equals("VIP"))
            		mImageViewMembershipBarcodeVIP.setVisibility(View.VISIBLE);
            	else
            	{
            		// unknown grade: leave grade, points and card number untouched
            		return 0;
            	}
            	mTextViewGrade.setText(EncryptSDK.decrypt(resObject.resGrade));
            	// The decrypted remaining amount is parsed as an int and grouped, for example
            	// "12345" becomes 12345 and then "12,345".
            	int remainAmount = Integer.parseInt(EncryptSDK.decrypt(resObject.resRemainAmount));
            	mTextViewMembershipInfo.setText(toNumFormat(remainAmount));
            	// The card number is stored still encrypted, exactly as received; BacodeActivity
            	// later passes this value on.
            	mMembershipNumber = resObject.resCardNum;

			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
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
     * Called from both failure callbacks, so the request and popup flags are cleared on any failed
     * fetch.
     */
    public void offlineLayout(){
    	mPopupLayout.setVisibility(View.INVISIBLE);
		mMembershipOfflineLayout.setVisibility(View.VISIBLE);
		mMembershipNoUseLayout.setVisibility(View.GONE);
		mContentsLayout.setVisibility(View.GONE);
		isRequest = false;
		isSuccess = false;
		isPopupRequest = false;
    }
    /**
     * Hides both notices and shows the contents; it is called only after a successful response.
     */
    private void onlineLayout(){
    	mMembershipNoUseLayout.setVisibility(View.GONE);
    	mMembershipOfflineLayout.setVisibility(View.GONE);
    	mContentsLayout.setVisibility(View.VISIBLE);
    }
	@Override
	public void onClick(View v) {
		// This blank intent is reused by the password cases, while the verify case replaces it
		// with one bound to its target class.
		Intent i = new Intent();
		switch(v.getId()){
		case R.id.membershipLinkTextView:
            try {
    			// Any exception from the launch, including the target app not being installed, is
    			// caught and shown as a short toast.
    			ApplicationUtils.startTstoreApplication(mContext, TMS_PACKAGE_NAME, 3);
                
			} catch (Exception e) {
				 Toast toast = Toast.makeText(mContext, "정보가 없습니다.",0);
		         toast.show();
			}
   			break;
		case R.id.membershipInfoRefreshButton:
			// Individual users whose name matches, and TMS-verified company users with a card,
			// are refetched. Everyone else gets the no-use explanation shown again, with the
			// offline layout hidden.
			if((isSameTMSName && isIndividual) || (!isIndividual && isVerifyTMSUser && isTMSCard)) {
				memberShipInforequest();
			}else{
            	mMembershipOfflineLayout.setVisibility(View.GONE);
            	// Company users whose TMS check or card is missing get the company notice;
            	// individual users can only reach this branch when the names differ.
            	if(!isIndividual){
            		mContentsLayout.setVisibility(View.INVISIBLE);
        			mMembershipNoUseLayout.setVisibility(View.VISIBLE);
        			mTextViewNoUse.setText("법인사용자는 멤버십 사용자 정보가 명의자와 달라 T서비스에서는 조회할 수 없습니다. T 멤버십 App에서 확인하시기 바랍니다.");
            	}else{
	 				if(!isSameTMSName && isIndividual){
	 					mContentsLayout.setVisibility(View.INVISIBLE);
	 					mMembershipNoUseLayout.setVisibility(View.VISIBLE);
	 					mTextViewNoUse.setText("명의자와 실사용자 명이 다를 경우 T멤버십 정보 조회 및 모바일 카드를 사용하실 수 없습니다.");
	 				}
            	}
			}
			break;
		case R.id.imageView_MembershipBarcode_nomal:
			BacodeActivity();
			break;
		case R.id.imageView_MembershipBarcode_silver:
			BacodeActivity();
			break;
		case R.id.imageView_MembershipBarcode_gold:
			BacodeActivity();
			break;
		case R.id.imageView_MembershipBarcode_vip:
			BacodeActivity();
			break;
		case R.id.membership_popup_cancel_btn:
			mPopupLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.textView_verify:
			i = new Intent(mContext, TserviceVerifyUserActivity.class);
            // The extra tells the verify screen whether the user is individual "0" or company "1",
            // taken from the flag popupCheck stored.
            String type = "0";
			if(isIndividual)
				type = USER_TYPE_INDIVIDUAL;
			else
				type = USER_TYPE_COMPANY;
			i.putExtra(USER_TYPE, type);
			mContext.startActivity(i);
			// Setting isRequest lets onWindowFocusChanged refetch when this view regains focus
			// after the verify screen closes.
			isRequest = true;
			break;
		case R.id.textView_passwordSetting:
	        i.setClass(mContext, PasswordActivity.class);
			mContext.startActivity(i);
			break;
		case R.id.textView_TMS_verify:
			// For company users a focus-triggered refetch after this screen also needs
			// isPagerRequest and isContents to be true.
			isRequest = true;
			i.setClass(mContext, VerifyTMSUserActivity.class);
			mContext.startActivity(i);
			break;
		case R.id.textView_TMS_passwordSetting:
	        i.setClass(mContext, PasswordActivity.class);
			mContext.startActivity(i);
			break;
		}

	}

	
	/**
	 * No stored password opens the password-setting dialog; with the checkbox on, PasswordDialog
	 * asks for the password first; otherwise BarcodeActivity opens at once with the card number as
	 * "CardNumber", which stays null until a known-grade response has stored it.
	 */
	private void BacodeActivity(){
		PasswordDialog mPasswordDialog;
		String mPassword = TServicePreference.getInstance().getPassword(mContext);
		boolean mCheckBox = TServicePreference.getInstance().getPasswordCheckBox(mContext);
		
		if(mPassword.equals("")){
			MembershipPasswordSettingDialog.showPopupDialog(mContext);
		}
		else{
	    	if( mCheckBox){
	    		mPasswordDialog = new PasswordDialog(mContext, mMembershipNumber);
	    		mPasswordDialog.show();
	    	}
	    	else{
	    		Intent i = new Intent();
	    		i.setClass(mContext, BarcodeActivity.class);
	    		i.putExtra("CardNumber", mMembershipNumber);
	    		mContext.startActivity(i);
	    	}
		}
	}
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
  		// The loading animation is restarted on every focus change, whether focus is gained or
  		// lost.
  		AnimationDrawable membershipAnimationDrawable = (AnimationDrawable)mMembershipProgressBar.getBackground();
  		membershipAnimationDrawable.start();
  		
  		// Four alternative conditions start a fetch: individual users need an armed request or
  		// popup request, company users additionally need TMS verification, a card and the pager
  		// flag, and every case requires isContents from popupCheck.
  		if (isVerifyuser && isIndividual && isSameTMSName && isRequest && isContents){
  			memberShipInforequest();
  		}
  		else if (isVerifyuser && isIndividual && isSameTMSName && isPopupRequest && isContents && isPagerRequest ){
  			memberShipInforequest();
  		}
  		else if(isVerifyuser && !isIndividual && isVerifyTMSUser && isTMSCard && isRequest && isContents && isPagerRequest){
  			memberShipInforequest();
  		}
  		else if(isVerifyuser && !isIndividual && isVerifyTMSUser && isTMSCard && isPagerRequest && isContents && isPopupRequest){
  			memberShipInforequest();
  		}
  		
  	}
	public String toNumFormat(int num) {
        // The "#,###" pattern adds grouping separators, so 1234567 becomes "1,234,567" and -1500
        // becomes "-1,500".
        DecimalFormat df = new DecimalFormat("#,###");
        return df.format(num);
    }
	
  	/**
  	 * Despite its name this clears the pending-request flag and always returns false.
  	 */
  	public boolean isRequest(){
  		isRequest = false;
  		return false;
  	}
  	/**
  	 * Returns isSuccess, which is true from the moment a request is sent until a failure resets
  	 * it.
  	 */
  	public boolean getIsReqeust(){
  		return isSuccess;
  	}

	/**
	 * Arms the shared static popup flag for every instance and always returns true.
	 */
	public static boolean isPopupRequest(){
		MembershipInfoView.isPopupRequest = true;
		return true;
	}
	/**
	 * Stores the pager flag that the third and fourth refetch conditions in onWindowFocusChanged
	 * require, and returns it.
	 */
	public boolean isPagerRequest(boolean isPager){
		isPagerRequest = isPager;
		return isPagerRequest;
	}

}
