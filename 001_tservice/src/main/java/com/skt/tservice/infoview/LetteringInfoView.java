/*
 * Shows the user's subscription state for three supplementary services (lettering, coloring and
 * incoming call) plus a count of services in use, and lets the user change them. useOptTotService
 * asks the server for the current state. Its success listener fills the texts, sets the flags
 * mLettering, mColoring, mIncomingCall and mIncomingCallValue, and enables the three rows. onClick
 * reads those flags to choose between an info dialog, an edit dialog or launching an external app.
 * The setLettering, setIncomingCall and unSetIncomingCall requests each have their own listener
 * that rewrites the matching row. A failed state query swaps the content for an offline layout
 * that offers a refresh button.
 */
package com.skt.tservice.infoview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.skt.tservice.R;
import com.skt.tservice.infoview.dialog.LetteringSettingDialog;
import com.skt.tservice.infoview.dialog.SetIncomingCallDialogSetting;
import com.skt.tservice.infoview.dialog.SetIncomingCancelDialog;
import com.skt.tservice.infoview.dialog.SupplementaryInfoDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindLetteringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindUseOptTotService;
import com.skt.tservice.network.protocol.ProtocolFindUseOptTotService;
import com.skt.tservice.network.protocol.ProtocolSetIncomingCall;
import com.skt.tservice.network.protocol.ProtocolSetLettering;
import com.skt.tservice.network.protocol.ProtocolUnSetIncomingCall;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.provider.TserviceUseStatsAPI;
import com.skt.tservice.util.ApplicationUtils;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

public class LetteringInfoView extends LinearLayout implements View.OnClickListener{

	private View mContentView;
	private Context mContext = null;

	private ToggleButton mIncomingCallToggleBtn;
	private Button mLetteringRefreshButton;
	private ImageView mLetteringProgressBar;
	private ImageView mColoringProgressBar;
	private ImageView mIncomingCallProgressBar;
	private LinearLayout mLetteringLayout;
	private LinearLayout mColoringLayout;
	private LinearLayout mIncomingCallLayout;
	private LinearLayout mUseOptTotServiceLayout;
	private RelativeLayout mLetteringViewOfflineLayout;
	private TextView mFareHelperLinkTextView;
	private TextView mTextViewVASResult; // 부가 이용 업무
	private TextView mTextViewLetteringInfo; // 레터링
	private TextView mTextViewColoringInfo; // 링톤
	private TextView mTextViewIncomingCall; // 수신전화
	/**
	 * True only after a state response with resLetteringResult "1". Result "2" leaves this flag as
	 * the previous response set it, and it defaults to false.
	 */
	private boolean mLettering;
	/**
	 * Follows the same rule as mLettering, keyed on resColoringResult.
	 */
	private boolean mColoring;
	/**
	 * True when resCallFowardResult is "1". It makes onClick use mIncomingCallValue instead of
	 * showing the info dialog.
	 */
	private boolean mIncomingCall;
	/**
	 * True when a forwarding number is set. It is set by the state response, by a successful set
	 * request and by the set dialog's cancel button, and cleared by a successful unset request.
	 */
	private boolean mIncomingCallValue;
	/**
	 * Set to true as soon as a state query starts and again on its success, and set to false only
	 * by offlineLayout. Callers read it through getIsReqeust.
	 */
	private boolean isRequest = false;
	private Button goLaunchBtn = null;
	private SupplementaryInfoDialog mColoringInfoDialog;
	private SupplementaryInfoDialog mLetteringInfoDialog;
	private SupplementaryInfoDialog mIncomingInfoDialog;
	/**
	 * Stays null until the first click on the lettering row. setLettering and the lettering
	 * success listener both dereference it, so they rely on that click having happened.
	 */
	private LetteringSettingDialog mLetteringDialog;
	/**
	 * Created in setDialog and replaced each time incomingDialog runs. The set-call success
	 * listener reads the number from whichever instance is current when the response arrives.
	 */
	private SetIncomingCallDialogSetting mIncomingcallDialog;
	private ProtocolFindUseOptTotService mProtocolFindUseOptTotService = new ProtocolFindUseOptTotService();
	private ProtocolSetLettering mProtocolSetLettering = new ProtocolSetLettering();
	private ProtocolSetIncomingCall mProtocolSetIncomingCall = new ProtocolSetIncomingCall();
	private ProtocolUnSetIncomingCall mProtocolUnSetIncomingCall = new ProtocolUnSetIncomingCall();
	/**
	 * Passed to ApplicationUtils.startTstoreApplication by both the coloring row and the fare
	 * helper link.
	 */
	public static final String VAS_PACKAGE_NAME = "com.moent.vas";

	public LetteringInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// init must run first because it inflates the layout that every later findViewById and
		// listener depends on.
		init();
		setDialog();
	}

	private void setDialog(){
		mColoringInfoDialog = new SupplementaryInfoDialog(mContext, "Coloring");
		mLetteringInfoDialog = new SupplementaryInfoDialog(mContext, "Lettering");
		mIncomingInfoDialog = new SupplementaryInfoDialog(mContext, "Incoming");
		mIncomingcallDialog = new SetIncomingCallDialogSetting(mContext);
	}

	private void init() {
		// Passing this as the root attaches the inflated children to this LinearLayout, which is
		// why the findViewById calls below can look them up on this view.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.activity_lettering_info, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mTextViewVASResult = (TextView) findViewById(R.id.textView_VASResult);
		mTextViewLetteringInfo = (TextView) findViewById(R.id.textView_LetteringInfo);
		mTextViewColoringInfo = (TextView) findViewById(R.id.textView_ColoringInfo);
		mTextViewIncomingCall = (TextView) findViewById(R.id.textView_IncomingCall);
		mFareHelperLinkTextView = (TextView) findViewById(R.id.fareHelperLinkTextView);

		mLetteringLayout = (LinearLayout) findViewById(R.id.lettering_Layout);
		mColoringLayout = (LinearLayout) findViewById(R.id.coloring_Layout);
		mIncomingCallLayout = (LinearLayout) findViewById(R.id.incoming_Layout);
		mUseOptTotServiceLayout = (LinearLayout) findViewById(R.id.useOptTotService_Layout);
		mLetteringViewOfflineLayout = (RelativeLayout) findViewById(R.id.letteringViewOfflineLayout);

		mIncomingCallToggleBtn = (ToggleButton) findViewById(R.id.incomingCall_ToggleButton);
		mLetteringRefreshButton = (Button) findViewById(R.id.letteringRefreshButton);

		mLetteringProgressBar = (ImageView) findViewById(R.id.letteringProgressBar);
		mColoringProgressBar = (ImageView) findViewById(R.id.coloringProgressBar);
		mIncomingCallProgressBar = (ImageView) findViewById(R.id.incomingCallProgressBar);

		// Clickable views consume the touches that land on them, so taps on a spinner are not
		// handled by views underneath it.
		mLetteringProgressBar.setClickable(true);
		mColoringProgressBar.setClickable(true);
		mIncomingCallProgressBar.setClickable(true);

		mLetteringLayout.setOnClickListener(this);
		mColoringLayout.setOnClickListener(this);
		mIncomingCallLayout.setOnClickListener(this);

		// The rows stay disabled until a state query answers. Both the success and the failure
		// paths of mResponseUseOptTotServiceListListener enable them again. The toggle only
		// reflects state through setChecked.
		mLetteringLayout.setEnabled(false);
		mColoringLayout.setEnabled(false);
		mIncomingCallLayout.setEnabled(false);
		mIncomingCallToggleBtn.setEnabled(false);

		mFareHelperLinkTextView.setOnClickListener(this);
		mLetteringRefreshButton.setOnClickListener(this);
	}

	/**
	 * Starts the state query; only mResponseUseOptTotServiceListListener receives the answer. The
	 * refresh button calls this with false.
	 */
	public void useOptTotService(boolean isPopupSilentMode){
		isRequest = true;
		mProtocolFindUseOptTotService.request(mContext,isPopupSilentMode,
				mResponseUseOptTotServiceListListener, null);
	}

	/**
	 * Sends the text currently in mLetteringDialog. The success listener reads the same dialog
	 * again to show the new text, so the dialog must not be replaced before the response arrives.
	 */
	public void setLettering(){
		LogUtils.d("ResInfo", "ResInfo : " +  mLetteringDialog.getLettering());
		mProtocolSetLettering.request(mContext, mLetteringDialog.getLettering() ,
				mResponseLetteringInfoListListener, null);
	}

	/**
	 * Sends the number from the current mIncomingcallDialog. On success the row is rewritten from
	 * that same dialog, not from the response.
	 */
	public void setIncomingCall(){
		mProtocolSetIncomingCall.request(mContext, mIncomingcallDialog.getIncomingcall(),
				mResponseIncomingCallInfoListListener, null);
	}

	/**
	 * The unset request is sent only when the confirmation popup's OK button is pressed.
	 * mProtocolResponseListener then resets the row to the unset text.
	 */
	public void unSetIncomingCall(){
		SetIncomingCancelDialog.showPopupDialog(mContext);
		SetIncomingCancelDialog.SetOKButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mProtocolUnSetIncomingCall.request(mContext, mProtocolResponseListener);
			}
		});
	}

	/**
	 * Hides the service rows and shows the offline layout, and marks that no query is outstanding
	 * so getIsReqeust returns false.
	 */
	public void offlineLayout(){
		mLetteringViewOfflineLayout.setVisibility(View.VISIBLE);
		mUseOptTotServiceLayout.setVisibility(View.GONE);
		isRequest = false;
	}

	@Override
	public void onClick(View v) {
		Toast toast;
		switch (v.getId()) {
		case R.id.lettering_Layout:
			// A new dialog is built on every click and prefilled with the row's current text. That
			// text can be the placeholder shown when the stored text is empty.
			mLetteringDialog = new LetteringSettingDialog(mContext, mTextViewLetteringInfo.getText().toString());
			if(mLettering){
				mLetteringDialog.setOKButton(new OnClickListener() {
					@Override
					public void onClick(View v) {
						setLettering();
					}
				});
				mLetteringDialog.show();
			}else{
				mLetteringInfoDialog.show();
			}
			break;
		case R.id.coloring_Layout:
			// When coloring is subscribed, the tap opens the external app instead of a dialog. If
			// the launch throws any exception, a short toast is shown and the tap has no other
			// effect.
			if(mColoring){
				//링톤 적용되어있을때
				try {
					ApplicationUtils.startTstoreApplication(mContext, VAS_PACKAGE_NAME, 3);
				} catch (Exception e) {
					toast = Toast.makeText(mContext, "정보가 없습니다.", Toast.LENGTH_SHORT);
					toast.show();
				}
			}else{
				mColoringInfoDialog.show();
			}
			break;
		case R.id.incoming_Layout:
			// Not subscribed leads to the info dialog. Subscribed with a number set leads to the
			// cancel confirmation, and subscribed without a number leads to the set dialog. The
			// last test is always true when it is reached.
			if (!mIncomingCall) {
				mIncomingInfoDialog.show();
			} else if (mIncomingCallValue) {
				unSetIncomingCall();
			} else if (!mIncomingCallValue) {
				incomingDialog();
			}
			break;
		case R.id.fareHelperLinkTextView:
			try {
				ApplicationUtils.startTstoreApplication(mContext, VAS_PACKAGE_NAME, 3);
			} catch (Exception e) {
				toast = Toast.makeText(mContext, "정보가 없습니다.", Toast.LENGTH_SHORT);
				toast.show();
			}
			break;
		case R.id.letteringRefreshButton:
			// The refresh button shown in the offline layout runs the state query again.
			useOptTotService(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		AnimationDrawable letteringAnimationDrawable = (AnimationDrawable) mLetteringProgressBar.getBackground();
		letteringAnimationDrawable.start();
		AnimationDrawable coloringAnimationDrawable = (AnimationDrawable) mColoringProgressBar.getBackground();
		coloringAnimationDrawable.start();
		AnimationDrawable incomingAnimationDrawable = (AnimationDrawable) mIncomingCallProgressBar.getBackground();
		incomingAnimationDrawable.start();
	}

	/**
	 * Handles the unset request. Only success changes the UI, returning the row to the unset text
	 * with the toggle off; failures leave the row showing the old number.
	 */
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {
			mTextViewIncomingCall.setEnabled(false);
			mTextViewIncomingCall.setText("미설정 상태 입니다.");
			mIncomingCallToggleBtn.setChecked(false);
			mIncomingCallValue = false;
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			return 0;
		}
	};

	ProtocolObjectResponseListener<ResFindSetIncomingCall> mResponseIncomingCallInfoListListener = new ProtocolObjectResponseListener<ResFindSetIncomingCall>() {
		@Override
		public int OnResultSuccess(int msgID, ResFindSetIncomingCall resObject) {
			// Records a usage statistic entry with "5". The lettering success path makes the same
			// call with "4".
			TserviceUseStatsAPI.newInstance().addItem(mContext, "3", null, "5", null);

			mIncomingCallValue = true;
			mTextViewIncomingCall.setEnabled(true);
			mIncomingCallLayout.setEnabled(true);
			mIncomingCallToggleBtn.setChecked(true);
			// The number is taken from the dialog the user typed into and formatted with
			// phoneNumber.
			String number = mIncomingcallDialog.getIncomingcall();
			mTextViewIncomingCall.setText(phoneNumber(number));
			LogUtils.d("Test", "Success");
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Test", "ResultFailed");
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Test", "RequestFailed");
			return 0;
		}
	};

	ProtocolObjectResponseListener<ResFindLetteringInfo> mResponseLetteringInfoListListener = new ProtocolObjectResponseListener<ResFindLetteringInfo>() {
		@Override
		public int OnResultSuccess(int msgID, ResFindLetteringInfo resObject) {
			LogUtils.d("Info", "ResInfo OnResultSuccess");
			TserviceUseStatsAPI.newInstance().addItem(mContext, "3", null, "4", null);

			// An empty text shows the placeholder message instead of a blank row; this matches the
			// same check in the state response handler.
			if (mLetteringDialog.getLettering().equals("")) {
				mTextViewLetteringInfo.setText("문구를 설정하세요.");
			}else{
				mTextViewLetteringInfo.setText(mLetteringDialog.getLettering());
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode + "errorMsg : " + errorMsg);
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			return 0;
		}
	};

	ProtocolObjectResponseListener<ResFindUseOptTotService> mResponseUseOptTotServiceListListener = new ProtocolObjectResponseListener<ResFindUseOptTotService>() {
		@Override
		public int OnResultSuccess(int msgID, ResFindUseOptTotService resObject) {

			// Re-enables the three rows and swaps the offline layout for the service layout before
			// the result fields are read.
			isRequest = true;
			mLetteringProgressBar.setVisibility(GONE);
			mColoringProgressBar.setVisibility(GONE);
			mIncomingCallProgressBar.setVisibility(GONE);
			mLetteringLayout.setEnabled(true);
			mColoringLayout.setEnabled(true);
			mIncomingCallLayout.setEnabled(true);

			mLetteringViewOfflineLayout.setVisibility(View.GONE);
			mUseOptTotServiceLayout.setVisibility(View.VISIBLE);

			mLetteringProgressBar.setVisibility(View.GONE);
			mColoringProgressBar.setVisibility(View.GONE);
			mIncomingCallProgressBar.setVisibility(View.GONE);

			LogUtils.d("Info", "ResInfo OnResultSuccess");
			LogUtils.d("Info", "ResInfo resVASResult" + resObject.resVASResult);
			LogUtils.d("Info", "ResInfo resVASCount" + resObject.resVASCount);
			LogUtils.d("Info", "ResInfo resLetteringResult" + resObject.resLetteringResult);
			LogUtils.d("Info", "ResInfo resLetteringValue" + resObject.resLetteringValue);
			LogUtils.d("Info", "ResInfo resColoringResult" + resObject.resColoringResult);
			LogUtils.d("Info", "ResInfo resColoringValue" + resObject.resColoringValue);
			LogUtils.d("Info", "ResInfo resCallFowardResult" + resObject.resCallFowardResult);
			LogUtils.d("Info", "ResInfo resCallFowardValue" + resObject.resCallFowardValue);
			// The count is appended as received, so a count of 3 shows as "3개 이용 중".
			mTextViewVASResult.setText(resObject.resVASCount + "개 이용 중");

			// Each result field uses "0" for not subscribed, "1" for subscribed and "2" for server
			// maintenance. Any other value leaves that row's text and flag unchanged.
			if(resObject.resLetteringResult.equals("0")){
				mTextViewLetteringInfo.setText("미가입 상태입니다.");
				mLettering = false;
			}else if(resObject.resLetteringResult.equals("1")){
				mLettering = true;
				mTextViewLetteringInfo.setText(resObject.resLetteringValue);
				// The value is shown first and is then overwritten by the placeholder when it is
				// empty.
				if(resObject.resLetteringValue.equals("")){
					mTextViewLetteringInfo.setText("문구를 설정하세요.");
				}
			}else if(resObject.resLetteringResult.equals("2")){
				mTextViewLetteringInfo.setText("서버 점검중 입니다.");
			}

			if(resObject.resColoringResult.equals("0")){
				mTextViewColoringInfo.setText("미가입 상태입니다.");
				mColoring = false;
			}else if(resObject.resColoringResult.equals("1")){
				mColoring = true;
				mTextViewColoringInfo.setText(resObject.resColoringValue);
			}else if(resObject.resColoringResult.equals("2")){
				mTextViewColoringInfo.setText("서버 점검중 입니다.");
			}
			// For the incoming call, a value of "0" means subscribed with no number set. Any other
			// value is treated as a phone number and formatted; for example "01012345678" is shown
			// as "010-1234-5678".
			if(resObject.resCallFowardResult.equals("0")){
				mTextViewIncomingCall.setText("미가입 상태입니다.");
				mTextViewIncomingCall.setEnabled(false);
				mIncomingCallToggleBtn.setChecked(false);
				mIncomingCallToggleBtn.setEnabled(false);
				mIncomingCall = false;
			}else if(resObject.resCallFowardResult.equals("1")){
				mIncomingCall = true;
				if(resObject.resCallFowardValue.equals("0")){
					mIncomingCallValue = false;
					mTextViewIncomingCall.setEnabled(false);
					mIncomingCallLayout.setEnabled(true);
					mIncomingCallToggleBtn.setChecked(false);
					mTextViewIncomingCall.setText("미설정 상태 입니다.");
				}else{
					mIncomingCallValue = true;
					mIncomingCallToggleBtn.setChecked(true);
					String number = resObject.resCallFowardValue;
					mTextViewIncomingCall.setText(phoneNumber(number));
					mTextViewIncomingCall.setEnabled(true);
				}
			}else if(resObject.resCallFowardResult.equals("2")){
				mTextViewIncomingCall.setText("서버 점검중 입니다.");
				mTextViewIncomingCall.setEnabled(false);
				mIncomingCallToggleBtn.setChecked(false);
				mIncomingCallToggleBtn.setEnabled(false);
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode + "errorMsg : " + errorMsg);
			mLetteringLayout.setEnabled(true);
			mColoringLayout.setEnabled(true);
			mIncomingCallLayout.setEnabled(true);
			offlineLayout();
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			mLetteringLayout.setEnabled(true);
			mColoringLayout.setEnabled(true);
			mIncomingCallLayout.setEnabled(true);
			offlineLayout();
			return 0;
		}
	};

	/**
	 * Splits off the prefix ("02", otherwise the first three characters), then puts a dash before
	 * the last four. For "0212345678", firstNum is "02-12345678" (11 chars) and the result is
	 * "02-1234-5678". Input shorter than 3 characters throws StringIndexOutOfBoundsException.
	 */
	public String phoneNumber(String number){
		String LastNum = "";
		String firstNum = "";
		if(number.substring(0, 2).equals("02")){
			firstNum = number.substring(0, 2) +"-"+number.substring(2, number.length());
			LastNum = firstNum.substring(0, firstNum.length()-4) + "-" + firstNum.substring(firstNum.length()-4);
		}else{
			firstNum = number.substring(0, 3) +"-"+number.substring(3, number.length());
			LastNum = firstNum.substring(0, firstNum.length()-4) + "-" + firstNum.substring(firstNum.length()-4);
		}
		return LastNum;
	}

	/**
	 * Replaces the shared mIncomingcallDialog so that setIncomingCall and its listener read the
	 * number from this new instance. Cancel resets the row to the unset state locally and sends no
	 * request.
	 */
	public void incomingDialog(){
		mIncomingcallDialog = new SetIncomingCallDialogSetting(mContext);
		mIncomingcallDialog.setOKButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setIncomingCall();
			}
		});
		mIncomingcallDialog.setCancelButton(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mTextViewIncomingCall.setEnabled(false);
				mIncomingCallLayout.setEnabled(true);
				mIncomingCallToggleBtn.setChecked(false);
				mTextViewIncomingCall.setText("미설정 상태 입니다.");
				mIncomingCallValue = false;
			}
		});
		mIncomingcallDialog.show();
	}

	/**
	 * Returns true once a state query has started, until offlineLayout clears it.
	 */
	public boolean getIsReqeust(){
		return isRequest;
	}

}
