/*
 * Second step of changing the password: the new password is typed again and saved only if it
 * matches the value passed in the "password" intent extra. Submits from the confirm button or the
 * keyboard's Done action go to nextButton. A mismatch clears the field, shows the message and adds
 * to a counter, and once the counter passes its limit a PasswordErrorDialog offers to restart at
 * NewPasswordActivity. A match writes the password to TServicePreference and closes the screen.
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
import com.skt.tservice.infoview.dialog.PasswordErrorDialog;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;

//새비밀번호 확인(비밀버호 변경)
public class ReNewPasswordActivity extends BaseActivity implements OnClickListener ,TextWatcher,OnEditorActionListener {
	
	private Button mPasswordNextButton;
	private Button mPasswordCancelButton;
	private EditText mEditTextPassword;
	private TextView mTextViewPasswordContents;
	private TextView mTextViewPasswordTitle;
	private LinearLayout mBtnPasswordReset;
	private String mPassword, mRePassword;
	/**
	 * Starts at 1 and is raised before it is checked, so the mismatches go 2, 3, 4, 5, 6 and the
	 * error dialog first appears on the fifth (6 > 5).
	 */
	int mErrorCount = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		//Title Bar
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, " 비밀번호 변경", false, null, this);
		if(titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}
		
		init();
		getpassword();
		
	}
	
	//받은 비밀번호 가져오기
	private void getpassword(){
		// nextButton calls equals on this value, so the screen expects the previous step to pass
		// the extra.
		mPassword = getIntent().getStringExtra("password");
	}
	
	
	private void init(){
		mTextViewPasswordTitle = (TextView)findViewById(R.id.password_TextView_Title);
		mTextViewPasswordContents = (TextView)findViewById(R.id.password_TextView_Contents);
		mTextViewPasswordTitle.setText("새 비밀번호 확인");
		//password edittext
		mEditTextPassword = (EditText)findViewById(R.id.password_EditText);
		mBtnPasswordReset = (LinearLayout)findViewById(R.id.password_btn_reset);
		//contents
		mTextViewPasswordContents.setVisibility(View.GONE);
		//button
		mPasswordNextButton = (Button)findViewById(R.id.btn_Next);
		mPasswordCancelButton = (Button)findViewById(R.id.btn_Cancel);
		

		// The Next button is relabelled as a confirm button because this is the last step.
		mPasswordNextButton.setText("확인");
		mPasswordNextButton.setEnabled(false);
		//btn listner
		mPasswordNextButton.setOnClickListener(this);
		mPasswordCancelButton.setOnClickListener(this);
		
		mEditTextPassword.addTextChangedListener(this);	
		
		mEditTextPassword.setOnEditorActionListener(this);
		// Done, not Next, is the keyboard action handled in onEditorAction below.
		mEditTextPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		
		mEditTextPassword.setTypeface(Typeface.DEFAULT);
		
		//키보드 열기
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditTextPassword, InputMethodManager.SHOW_FORCED);
		
		overridePendingTransition(0, 0);
	}
	
	/**
	 * Every exit, Cancel included, reports false to SettingActivity.isPassword.
	 */
	public void finish(){
		super.finish();
		
		SettingActivity.isPassword(false);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_Cancel:
			this.finish();
			break;
		case R.id.btn_Next:
			mRePassword = mEditTextPassword.getText().toString();
			nextButton();
			break;
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The whole field must be at least four characters before confirming is possible.
		mRePassword = mEditTextPassword.getText().toString();
		if(mRePassword.length() >= 4){
			mPasswordNextButton.setEnabled(true);
		} else {
			mPasswordNextButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		switch(actionId){
		// The keyboard action does not check the button's state, so the length rule is checked
		// again here.
		case EditorInfo.IME_ACTION_DONE:
			mRePassword = mEditTextPassword.getText().toString();
			if(mRePassword.length() >= 4){
				nextButton();
			}
			break;
		}
		
		return false;
	}
	
	private void nextButton(){
		//설정된 비밀번호와 일치하지 않을때
		if(!mPassword.equals(mRePassword)){
			mErrorCount++;
			// Clearing the field triggers onTextChanged, which disables the confirm button.
			mEditTextPassword.setText("");
			mTextViewPasswordContents.setVisibility(View.VISIBLE);
			for(int i=1; i == 5; i++){
				mBtnPasswordReset.setVisibility(View.VISIBLE);
			}
		
			if(mErrorCount > 5){
				PasswordErrorDialog.showPopupDialog(this);
				// OK closes this screen and opens NewPasswordActivity, so the user types the new
				// password from the start.
				PasswordErrorDialog.setOKButton(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						finish();
						Intent intent = new Intent();
						intent.setClass(ReNewPasswordActivity.this, NewPasswordActivity.class);
						startActivity(intent);
					}
				});
			
			}		
			
		}else 
		//비밀번호 일치시 
		{
			// The value saved is the one from the intent, which at this point equals what was
			// typed.
			TServicePreference.getInstance().setPassword(this, mPassword);
			mErrorCount = 1;
			this.finish();
		}	
	}



}
