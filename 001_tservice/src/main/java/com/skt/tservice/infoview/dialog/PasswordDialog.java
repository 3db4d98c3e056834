/*
 * Shows a password prompt that guards the barcode screen or a caller-supplied action, and
 * throttles wrong entries. onCreate builds the layout, then timecheck restores the failure count
 * and lockout end saved by onStop, so a lockout survives closing and reopening the dialog. onClick
 * compares the entry with the stored password. Wrong entries raise errorCount, switch to a
 * two-button layout at 5, and from 10 disable input through errorCount10 or errorCount20, which
 * re-enable it after clock milliseconds. A match runs okButton, which resets the count, and the
 * reset link hands off to ResetDialog, whose confirmation sends an init request.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.infoview.activity.BarcodeActivity;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolInitTservice;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.FontUtil;

public class PasswordDialog extends Dialog implements View.OnClickListener{
	private Context mContext;
	private RelativeLayout mInputPasswordTitle;
	private LinearLayout mInputPasswordFailed;
	private LinearLayout mInputPasswordTwoButton;
	private LinearLayout mInputPasswordOneButton;
	private LinearLayout mPasswordInputDialogButtonReset;
	private TextView mPopupPasswordFailedTextView;
	private EditText mPopupInputPasswordEditText;
	private Button mPasswordInputDialogButtonOK;
	private Button mPasswordInputDialogTwoButton_OK;
	private Button mpasswordInputDialogTwoButtonCancel;
	private TextView mPopupPasswordDialogTitle;
	private String mCardNum;
	private View.OnClickListener mOKButton;
	/**
	 * Wrong entries so far, loaded from preferences in timecheck and saved in onStop; only a
	 * correct password resets it to 0.
	 */
	private int errorCount = 0;
	/**
	 * Runs the delayed unlock tasks; onStop clears it so no unlock fires after the dialog has
	 * stopped.
	 */
	private Handler mUnlockHandler = new Handler();
	private ProtocolInitTservice mProtocolInitTservice = new ProtocolInitTservice();
	/**
	 * Delay in milliseconds for the next unlock task: either the remaining lockout or a fresh 30 s
	 * or 30 min span.
	 */
	private long clock;
	private long realTime;
	/**
	 * Wall-clock time in milliseconds at which the current lockout ends; it is persisted so a
	 * reopened dialog can resume the lockout.
	 */
	private long errorTime;
	public PasswordDialog(Context context) {
		super(context);
		mContext = context;
	}
	public PasswordDialog(Context context,String CardNum) {
		super(context);
		mContext = context;
		mCardNum = CardNum;
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Set background transparent
		getWindow().setBackgroundDrawable(new ColorDrawable(0));

		// Set the layout for the dialog
		setContentView(R.layout.popup_input_password);
		
		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(root);

		// Get the layout
		setLayout();
		
		// Must run after setLayout, since the lockout methods touch the views that setLayout looks
		// up.
		timecheck();
	}
	
	/*
	 * errorCount 횟수가 20이되면 시간이 30분 남아있는데, 
	 * 30분 남은상태에서 어플을 다시 킬 경우 
	 * 해당 어플을 킨 시간이 time이랑 errorcount 20일 되었을 때를 진행 
	 */
	private void timecheck(){
		realTime = System.currentTimeMillis();
			errorTime = TServicePreference.getInstance().getTime(mContext);
			errorCount = TServicePreference.getInstance().getCount(mContext);
		
			// Five or more failures reopen in the two-button layout, whether or not a lockout is
			// still running.
			if(errorCount >= 5){
				errorCount5();
			}
			// Only an unexpired lockout is resumed, for its remaining time: a saved end of
			// 1,000,020,000 and a current time of 1,000,000,000 give clock 20,000 ms. Once the end
			// time has passed, input stays enabled.
			if((realTime <= errorTime) && errorCount >= 10 && errorCount < 20){
				clock = errorTime-realTime; 
				errorCount10();
			}
			else if((realTime <= errorTime) && errorCount >= 20){
				clock = errorTime-realTime; 
				errorCount20();
			}
	}
	
	
	@Override
	protected void onStop(){
		super.onStop();	
		// Dropping the pending unlock is fine because errorTime is saved below, and timecheck
		// recomputes the remaining delay on the next open.
		mUnlockHandler.removeCallbacksAndMessages(null);
		TServicePreference.getInstance().setTime(mContext, errorTime);
		TServicePreference.getInstance().setCount(mContext,errorCount);
	}
	
	private void setLayout() {
		mInputPasswordTitle = (RelativeLayout) findViewById(R.id.input_password_Title);
		mInputPasswordFailed = (LinearLayout) findViewById(R.id.input_password_Failed);
		mInputPasswordTwoButton = (LinearLayout) findViewById(R.id.input_password_two_Button);
		mInputPasswordOneButton = (LinearLayout) findViewById(R.id.input_password_one_Button);
		
		mPopupPasswordFailedTextView = (TextView) findViewById(R.id.password_Failed_TextView);
		mPopupInputPasswordEditText = (EditText) findViewById(R.id.popup_input_password_EditText);
		mPopupPasswordDialogTitle = (TextView) findViewById(R.id.popup_password_dialog_title);
		
		mPasswordInputDialogButtonOK = (Button) findViewById(R.id.password_input_dialog_Button_OK);
		mPasswordInputDialogTwoButton_OK = (Button) findViewById(R.id.password_input_dialog_Two_Button_OK);
		mpasswordInputDialogTwoButtonCancel = (Button) findViewById(R.id.password_input_dialog_Two_Button_Cancel);
		mPasswordInputDialogButtonReset = (LinearLayout) findViewById(R.id.reset_popup_Button);
		
		mPasswordInputDialogButtonOK.setOnClickListener(this);
		mPasswordInputDialogTwoButton_OK.setOnClickListener(this);
		mpasswordInputDialogTwoButtonCancel.setOnClickListener(this);
		mPasswordInputDialogButtonReset.setOnClickListener(this);

		// Both start hidden; errorCount5 later swaps the one-button layout for the two-button one.
		mInputPasswordFailed.setVisibility(View.INVISIBLE);
		mInputPasswordTwoButton.setVisibility(View.INVISIBLE);
		mPopupInputPasswordEditText.setTypeface(Typeface.DEFAULT);
	}

	@Override
	public void onClick(View v) {
		// Read once for every button, but only the two OK cases use it.
		final String password = mPopupInputPasswordEditText.getText().toString();
		switch (v.getId()) {
		case R.id.reset_popup_Button:
			// This dialog closes before the reset confirmation appears. The listener is set after
			// showPopupDialog, which works because ResetDialog reads it only when its OK is
			// tapped.
			dismiss();
			ResetDialog.showPopupDialog(mContext);
			ResetDialog.setOKButton(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mProtocolInitTservice.request(mContext, mProtocolResponseListener);
				}
			});
			break;
			
		// One-button layout, used below five failures. The count rises before the check, so a
		// correct entry also counts until okButton resets it.
		case R.id.password_input_dialog_Button_OK:
			// OK
			errorCount += 1;
			
			if (password.equals(TServicePreference.getInstance().getPassword(mContext))) {
				okButton();
			} else {
				mPopupInputPasswordEditText.setText("");
				mPopupPasswordDialogTitle.setText("암호가 잘못되었습니다.\n다시 입력 해주세요");
				
				// An exact match makes the layout switch happen once, on the fifth wrong entry.
				if(errorCount == 5){
					errorCount5();
				}
			}
			
			break;

		// Two-button layout, shown from the fifth failure on. Each wrong entry from the 10th to
		// the 19th locks input for 30 s, so the 12th sets errorTime to now + 30,000. From the 20th
		// on, each wrong entry locks for 30 min, or 1,800,000 ms.
		case R.id.password_input_dialog_Two_Button_OK:
			errorCount++;
			if (password.equals(TServicePreference.getInstance().getPassword(mContext))) {
				okButton();
			}else if(errorCount < 10){
				mPopupInputPasswordEditText.setText("");
				mPopupPasswordFailedTextView.setText("암호가 잘못되었습니다.\n다시 입력 해주세요.");
			}else if(errorCount >=10 && errorCount < 20) {
				// Only the 10th failure shows the 30-second notice; later failures show the plain
				// retry text.
				if(errorCount == 10){
					mPopupPasswordFailedTextView.setText("비밀번호 10회 입력 오류입니다.\n30초 뒤에 다시 이용해주세요.");
				}else{
					mPopupPasswordFailedTextView.setText("암호가 잘못되었습니다.\n다시 입력 해주세요.");
				}
				mPopupInputPasswordEditText.setText("");
				clock = 30*1000;
				errorTime = System.currentTimeMillis() + clock;
				errorCount10();
				
				
			}else if(errorCount >= 20){
				mPopupInputPasswordEditText.setText("");
				mPopupPasswordFailedTextView.setText("암호가 잘못되었습니다.\n다시 입력 해주세요.");
				
				clock = 30*60*1000;
				errorTime = System.currentTimeMillis() + clock;
				errorCount20();
				
			}
			break;

		case R.id.password_input_dialog_Two_Button_Cancel:
			dismiss();
			break;
		default:
			break;

		}
	}
	
	/**
	 * The caller's listener receives the failure layout as its view argument. The count is reset
	 * before dismiss so that onStop, which runs as the dialog is dismissed, stores zero.
	 */
	private void okButton(){
		if (mOKButton != null) {
			mOKButton.onClick(mInputPasswordFailed);
		} else {
			startBarcodeActivity();
		}
		errorCount = 0;
		dismiss();
		
	}
	
	/**
	 * mContext must be an Activity, or the cast below throws ClassCastException. The card number
	 * from the two-argument constructor goes along as the "CardNumber" extra; it is null if the
	 * one-argument constructor was used.
	 */
	private void startBarcodeActivity() {
		Intent mIntent = new Intent();
		mIntent.setClass(mContext, BarcodeActivity.class);
		mIntent.putExtra("CardNumber", mCardNum);
		((Activity)mContext).startActivity(mIntent);
	}
	
	/**
	 * Swaps the title and single OK button for the failure message and the OK/Cancel pair.
	 */
	private void errorCount5(){
		mInputPasswordTitle.setVisibility(View.INVISIBLE);
		mInputPasswordFailed.setVisibility(View.VISIBLE);
		mInputPasswordOneButton.setVisibility(View.INVISIBLE);
		mInputPasswordTwoButton.setVisibility(View.VISIBLE);
	}
	/**
	 * Disables entry and the OK button, then posts a task that re-enables them and asks for the
	 * password after clock milliseconds. The body matches errorCount10; the caller sets clock
	 * before calling either one.
	 */
	private void errorCount20(){
		mPopupInputPasswordEditText.setEnabled(false);
		mPasswordInputDialogTwoButton_OK.setEnabled(false);
		mUnlockHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPopupInputPasswordEditText.setEnabled(true);
				mPasswordInputDialogTwoButton_OK.setEnabled(true);
				mPopupPasswordFailedTextView.setText("비밀번호를 입력해주세요.");
			}
		}, clock);
	}
	/**
	 * Locks entry for clock milliseconds: 30 s when called from onClick, or the leftover time when
	 * resumed by timecheck.
	 */
	private void errorCount10(){
		mPopupInputPasswordEditText.setEnabled(false);
		mPasswordInputDialogTwoButton_OK.setEnabled(false);
		mUnlockHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mPopupInputPasswordEditText.setEnabled(true);
				mPasswordInputDialogTwoButton_OK.setEnabled(true);
				mPopupPasswordFailedTextView.setText("비밀번호를 입력해주세요.");
			}
		}, clock);
	}
	
	
	/**
	 * Button OK Listener
	 * 
	 * @param listener
	 */
	public void setOKButton(View.OnClickListener listener) {
		// When set, okButton calls this listener instead of opening BarcodeActivity.
		mOKButton = listener;
	}
	
	/**
	 * Used only for the reset request. Success reinitializes through PackageManager.initTservice,
	 * and both failure callbacks are ignored.
	 */
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {
			PackageManager.initTservice(mContext, true);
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
}
