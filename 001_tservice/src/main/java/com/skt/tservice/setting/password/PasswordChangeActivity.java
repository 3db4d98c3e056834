/*
 * Checks the user's current password before letting them choose a new one, and slows down repeated
 * wrong guesses. onCreate wires the views, loads the stored password, then runs timeCheck, which
 * restores the failure count and lock deadline saved in TServicePreference so a lock survives
 * leaving and reopening the screen. Each submit, from the Next button or the keyboard's Next
 * action, goes through nextButton. On a match it clears the count and opens NewPasswordActivity;
 * on a miss it saves the new count and a deadline, and may start a thread that sleeps until the
 * deadline and then re-enables input through runUiThread.
 */
package com.skt.tservice.setting.password;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.infoview.dialog.ResetDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolInitTservice;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.packages.PackageManager;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;

//현재비밀번호
public class PasswordChangeActivity extends BaseActivity implements OnClickListener,
																	TextWatcher,OnEditorActionListener  {
		
	private Button mPasswordNextButton;
	private Button mPasswordCancelButton;
	private EditText mEditTextPassword;
	private TextView mTextViewPasswordContents;
	private TextView mTextViewPasswordTitle;
	private LinearLayout mBtnPasswordReset;
	private String mGetpassword, mPassword;
	/**
	 * Number of wrong entries in a row; saved by setCount and read back in timeCheck, so it
	 * carries over between visits.
	 */
	private int errorCount = 0;	
	/**
	 * clock is how many milliseconds the lock thread sleeps, errorTime is the lock's absolute
	 * wall-clock deadline as saved to preferences, and realTime is the current time when the
	 * screen opens.
	 */
	private long clock,realTime,errorTime;
	/**
	 * The one running lock thread; onDestroy interrupts it so it returns from its catch block
	 * without calling runUiThread.
	 */
	private Thread mLockThread;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, " 비밀번호 변경", false, null, this);
		if(titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}
		
		// init must run before timeCheck, because timeCheck changes mBtnPasswordReset and may
		// disable the views that init looks up.
		init();
		getpassword();
		timeCheck();
		
	}//onCreate()----------------------------------------------
	
	
	/**
	 * Tiers: 5–9 saved failures only show the reset link, while 10 or more also relock input if
	 * the saved deadline is still ahead. Example: a deadline 12 s away gives clock = 12000, so
	 * input stays disabled for 12 s; a deadline already past leaves input enabled.
	 */
	private void timeCheck(){
		realTime = System.currentTimeMillis(); //실제 시간
		errorTime= TServicePreference.getInstance().getTime(getApplicationContext()); //TServicePreference 시간
		errorCount = TServicePreference.getInstance().getCount(getApplicationContext()); //TServicePreference 횟수
		
		//error횟수 5~9
		if(errorCount >= 5 && errorCount < 10){
			mBtnPasswordReset.setVisibility(View.VISIBLE);
			
		//error횟수 10~19
		}else if(errorCount >= 10 && errorCount < 20){
			mBtnPasswordReset.setVisibility(View.VISIBLE);
			//시간이 지나지 않았을때
			if(realTime <= errorTime){
				// Only the time left is waited, not a fresh full lock period.
				clock = errorTime-realTime;
				errorCount10();
			}	
			
		//error횟수 20이상
		}else if(errorCount >= 20){
			mBtnPasswordReset.setVisibility(View.VISIBLE);	
			//시간이 지나지 않았을때
			if(realTime <= errorTime){
				clock = errorTime-realTime;
				errorCount20();
			}	
		}
	}
	
	//TServicePreference errorCount 에 횟수 저장
	private void setCount(){
		TServicePreference.getInstance().setCount(getApplicationContext(), errorCount);
	}
	
	//TServicePreference errorTime 에 시간 저장
	private void setTime(){
		TServicePreference.getInstance().setTime(getApplicationContext(), errorTime);
	}
	
	
	//설정된 비밀번호 값 가져오기
	private void getpassword(){
		// Stored password that nextButton compares each entry against.
		mGetpassword = TServicePreference.getInstance().getPassword(this);		
	}
	
	private void init(){
		mPasswordNextButton = (Button)findViewById(R.id.btn_Next);
		mPasswordCancelButton = (Button)findViewById(R.id.btn_Cancel);
		mTextViewPasswordTitle = (TextView)findViewById(R.id.password_TextView_Title);
		mTextViewPasswordContents = (TextView)findViewById(R.id.password_TextView_Contents);
		mBtnPasswordReset = (LinearLayout)findViewById(R.id.password_btn_reset);
		mTextViewPasswordTitle.setText("현재 비밀번호 입력");
		mEditTextPassword = (EditText)findViewById(R.id.password_EditText);
		// Next starts disabled; onTextChanged enables it once four or more characters are typed.
		mPasswordNextButton.setEnabled(false);
		//EditText Listener
		mEditTextPassword.addTextChangedListener(this);	
		mEditTextPassword.setOnEditorActionListener(this);
		//리셋버튼 리스너
		mBtnPasswordReset.setOnClickListener(this);
		//contents
		mTextViewPasswordContents.setVisibility(View.GONE);
		//취소 버튼
		mPasswordCancelButton.setOnClickListener(this);
		mEditTextPassword.setTypeface(Typeface.DEFAULT);
		mEditTextPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		
		//키보드 열기
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditTextPassword, InputMethodManager.SHOW_FORCED);
		
		overridePendingTransition(0, 0);
		
		// init runs before timeCheck, so a lock from earlier failures has not yet disabled the
		// field when this is checked.
		if(mEditTextPassword.isEnabled()){
			mPasswordNextButton.setOnClickListener(this);
		}
	}
	
	
	/**
	 * Clears the SettingActivity password flag on every exit, including after a correct entry.
	 */
	public void finish(){
		super.finish();
		
		SettingActivity.isPassword(false);
	}
	
	@Override
	protected void onDestroy() {
		if(mLockThread != null){
			mLockThread.interrupt();
		}
		super.onDestroy();
	}

	
	/**
	 * One request object, reused each time the reset dialog's OK is pressed.
	 */
	private ProtocolInitTservice mProtocolInitTservice = new ProtocolInitTservice();
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_Cancel:
			this.finish();
			break;
			
		case R.id.btn_Next:
			mPassword = mEditTextPassword.getText().toString();
			nextButton();
			break;
			
		case R.id.password_btn_reset:
			// Confirming the reset dialog sends the init request, and its result goes to
			// mProtocolResponseListener.
			ResetDialog.showPopupDialog(this);
			ResetDialog.setOKButton(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mProtocolInitTservice.request(PasswordChangeActivity.this, mProtocolResponseListener);
				}
			});
			break;
		}
	}
	
	/**
	 * Only success does anything (PackageManager.initTservice with true); both failure callbacks
	 * ignore their inputs and return 0.
	 */
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {
			PackageManager.initTservice(PasswordChangeActivity.this, true);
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
	
	private void resetButton(){
		mBtnPasswordReset.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Called from the lock thread after its sleep; views may only be changed on the UI thread, so
	 * the work is posted there. Next is enabled only if the field already holds four or more
	 * characters.
	 */
	private void runUiThread(){
		runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	mEditTextPassword.setEnabled(true);
				mPasswordNextButton.setEnabled(mEditTextPassword.getText().length() >= 4);
				mTextViewPasswordContents.setText("비밀번호를 입력해주세요.");
            }
        });
	}
	
	//errorCount 10~19일때
	private void errorCount10(){
		mEditTextPassword.setEnabled(false);
		mPasswordNextButton.setEnabled(false);
		
		mLockThread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(clock);
				} catch (InterruptedException e) {
					return;
				}
				runUiThread();
			}
		});
		mLockThread.start();
	}
	
	//errorCount 20이상일때
	private void errorCount20(){   
		mEditTextPassword.setEnabled(false);
		mPasswordNextButton.setEnabled(false);
		
		mLockThread = new Thread(new Runnable() {
			public void run() {
				try {
					Thread.sleep(clock);
				} catch (InterruptedException e) {
					return;
				}
				runUiThread();
			}
		});
		mLockThread.start();
	} 
			
		
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field rather than the callback's arguments; four characters is the
		// minimum to submit.
		mPassword = mEditTextPassword.getText().toString();
		if(mPassword.length() >= 4){
			mPasswordNextButton.setEnabled(true);
		} else {
			mPasswordNextButton.setEnabled(false);
		}
	}
	@Override
	public void afterTextChanged(Editable s) {}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
	

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		switch(actionId){
		// The keyboard action does not check the Next button's state, so the length check is
		// repeated here before submitting.
		case EditorInfo.IME_ACTION_NEXT:
			mPassword = mEditTextPassword.getText().toString();
			if(mPassword.length() >= 4){
				nextButton();
			}
			break;
		}
		
		// Returning false leaves the default editor action handling in place.
		return false;
	}
	
	
	
	/**
	 * The count goes up before the comparison, so the first miss makes it 1. Example: the 10th
	 * miss shows the 10-attempt message and locks for 30 s; misses 11–19 show the generic message
	 * with another 30 s lock; the 20th and later lock for 30 minutes.
	 */
	private void nextButton(){
		errorCount++;

		if(mPassword.equals(mGetpassword)){
			// A correct entry resets the saved count to 0; timeCheck ignores any old deadline
			// while the count is below 10.
			errorCount = 0;
			setCount();

			Intent intent = new Intent(this,NewPasswordActivity.class);
			startActivity(intent);
			finish();
		} else {
			//에러메시지 활성화
			mTextViewPasswordContents.setVisibility(View.VISIBLE);
			// Clearing the field triggers onTextChanged, which disables Next again.
			mEditTextPassword.setText("");
			if(errorCount >= 5 && errorCount < 10){	
				resetButton();
			}else if(errorCount >= 10 && errorCount < 20){
				if(errorCount == 10){
					mTextViewPasswordContents.setText("비밀번호 10회 입력오류 입니다.\n 30초 뒤에 다시 이용해주세요.");
				}else{
					mTextViewPasswordContents.setText("암호가 잘못되었습니다.\n 다시 입력해주세요.");
				}
				clock = 30000; //30초
				// Saved as an absolute time so timeCheck can work out the time left after the
				// screen is reopened.
				errorTime = System.currentTimeMillis() + clock;
				resetButton();
				errorCount10();
				setTime();
				setCount();
			}else if(errorCount >= 20){
				clock=1800000; //30분
				mTextViewPasswordContents.setText("암호가 잘못되었습니다.\n 다시 입력해주세요.");
				errorTime = System.currentTimeMillis() + clock;
				resetButton();
				errorCount20();
			}
			// Runs for every miss, so counts below 5 are saved too.
			setTime();
			setCount();
		}
	
	}



}
