/*
 * Confirmation step when a password is first set: the re-typed value is compared with the
 * "password" intent extra. On a match it stores the password, calls the registered success
 * listener, turns on the password checkbox preference and closes. A mismatch clears the field and
 * shows the message. From the fifth mismatch a PasswordErrorDialog is shown, and its OK returns to
 * PasswordActivity. finish reports true to SettingActivity.isPassword on every exit, Cancel
 * included.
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
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.infoview.dialog.PasswordErrorDialog;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;

//새비밀번호 확인(비밀버호 설정)
public class RePasswordActivity extends BaseActivity implements OnClickListener ,TextWatcher, OnEditorActionListener{
	
	private Button mPasswordNextButton;
	private Button mPasswordCancelButton;
	private EditText mEditTextPassword;
	private TextView mTextViewPasswordContents;
	private TextView mTextViewPasswordTitle;
	private String mPassword,mRepassword;
	/**
	 * Checked before it is raised, so the checks see 1, 2, 3, 4, 5 and the dialog first appears on
	 * the fifth mismatch.
	 */
	private int mErrorCount = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);
		
		//Title Bar
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, " 비밀번호 설정", false, null, this);
		if(titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}
		
		init();
		getpassword();

	}
	
	
	//받은 비밀번호 가져오기
	private void getpassword(){
		Intent intent = getIntent();
		// nextButton calls equals on this value, so the screen expects the extra to be present.
		mPassword = intent.getStringExtra("password");
	}
	
	
	private void init(){
		mTextViewPasswordTitle = (TextView)findViewById(R.id.password_TextView_Title);
		mTextViewPasswordContents = (TextView)findViewById(R.id.password_TextView_Contents);
		mTextViewPasswordTitle.setText("새 비밀번호 확인");
		//password edittext
		mEditTextPassword = (EditText)findViewById(R.id.password_EditText);
		//contents
		mTextViewPasswordContents.setVisibility(View.GONE);
		//button
		mPasswordNextButton = (Button)findViewById(R.id.btn_Next);
		mPasswordCancelButton = (Button)findViewById(R.id.btn_Cancel);
		//btn text
		mPasswordNextButton.setText("확인");
		mPasswordNextButton.setEnabled(false);
		//btn listner
		mPasswordNextButton.setOnClickListener(this);
		mPasswordCancelButton.setOnClickListener(this);
		
		//EditText Listener
		mEditTextPassword.addTextChangedListener(this);	
		mEditTextPassword.setOnEditorActionListener(this);
		
		// Done is the action that onEditorAction handles.
		mEditTextPassword.setImeOptions(EditorInfo.IME_ACTION_DONE);
		mEditTextPassword.setTypeface(Typeface.DEFAULT);
		
		//키보드 열기
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(mEditTextPassword, InputMethodManager.SHOW_FORCED);
		
		overridePendingTransition(0, 0);
	}
	
	public void finish(){
		super.finish();
		
		// Unlike the change flow, this reports true, and does so on every exit, including Cancel.
		SettingActivity.isPassword(true);
	}
	
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_Cancel:
			this.finish();
			break;
		case R.id.btn_Next:
			mRepassword = mEditTextPassword.getText().toString();
			nextButton();
			break;
		}
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the whole field; four characters is the minimum before confirming is enabled.
		mRepassword = mEditTextPassword.getText().toString();
		if(mRepassword.length() >= 4){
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
	
	/**
	 * Static, so a listener registered by other code stays set across instances until it is
	 * replaced; it is called only when the two entries match.
	 */
	private static OnPasswordSuccessListener mPasswordSuccessListener = null;
	public interface OnPasswordSuccessListener{
		public void onPasswordSuccessed();
	}
	public static void setOnPasswordSuccessListener(OnPasswordSuccessListener listener){
		mPasswordSuccessListener = listener;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
		switch(actionId){
		case EditorInfo.IME_ACTION_DONE:
			mRepassword = mEditTextPassword.getText().toString();
			// The keyboard action does not check the confirm button's state, so the length rule is
			// checked again here.
			if(mRepassword.length() >= 4){
				nextButton();
			}
			break;
		}
		
		return false;
	}
	private void nextButton(){
		//입력된 비밀번호가 일치할때
		if(mPassword.equals(mRepassword)){
			// Order on a match: save the password, tell the listener, set the checkbox preference,
			// then close.
			TServicePreference.getInstance().setPassword(this, mPassword);				
			if(mPasswordSuccessListener != null)
				mPasswordSuccessListener.onPasswordSuccessed();
			TServicePreference.getInstance().setPasswordCheckBox(this, true);
			this.finish();
			mErrorCount = 1;
			

			//입력된 비밀번호가 일치하지 않을때
		}else {
			mTextViewPasswordContents.setVisibility(View.VISIBLE);
			// Clearing the field triggers onTextChanged, which disables the confirm button again.
			mEditTextPassword.setText("");

			if(mErrorCount >= 5){
				PasswordErrorDialog.showPopupDialog(this);
				// OK closes this screen and opens PasswordActivity so the password is chosen
				// again.
				PasswordErrorDialog.setOKButton(new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
						Intent intent = new Intent();
						intent.setClass(RePasswordActivity.this, PasswordActivity.class);
						startActivity(intent);
					}
				});

			}		
			// Raised only after the check, so the dialog limit is compared with the count from
			// before this mismatch.
			mErrorCount++;		
		}
	
	}


}
