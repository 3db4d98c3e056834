/*
 * First step of changing the password: it takes a new password of at least four characters and
 * passes it to ReNewPasswordActivity. The Next button is enabled by the text watcher, and the
 * keyboard's Next action follows the same path. Every finish, whether from cancel or after moving
 * on, calls SettingActivity.isPassword(false).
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.setting.SettingActivity;

/**
 * <pre>
 * com.skt.tservice.setting.password
 * NewPasswordActivity.java
 * </pre>
 *
 * @brief 비밀번호 변경 시 새 비밀번호를 입력받는 Activity
 *
 * @see
 * com.skt.tservice.setting.password
 * PasswordActivity.java, RePasswordActivity.java,
 * PasswordChangeActivity.java, ReNewPasswordActivity.java,
 */
public class NewPasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
	EditText mEditTextPassword;
	Button mPasswordNextButton;
	Button mPasswordCancelButton;
	TextView mTextViewPasswordContents;
	/**
	 * Refreshed on every text change and again just before moving on, so it always holds the
	 * field's current text.
	 */
	String mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is the same one PasswordActivity uses; the explanatory text view in it is
		// hidden below.
		setContentView(R.layout.activity_password);

		TServiceTitleBar titlebar = ((TServiceTitleBar)findViewById(R.id.titlebar));
		titlebar.setSubPageEnable(true, " 비밀번호 변경", false, null, this);
		if(titlebar.getSubButton()!=null) titlebar.getSubButton().setOnClickListener(this);

		init();
	}

	private void init() {
		mPasswordNextButton = (Button)findViewById(R.id.btn_Next);
		mPasswordCancelButton = (Button)findViewById(R.id.btn_Cancel);
		mTextViewPasswordContents = (TextView)findViewById(R.id.password_TextView_Contents);
		mTextViewPasswordContents.setVisibility(View.GONE);
		mEditTextPassword = (EditText)findViewById(R.id.password_EditText);
		// Stays disabled until onTextChanged sees at least four characters.
		mPasswordNextButton.setEnabled(false);

		mEditTextPassword.addTextChangedListener(this);
		mEditTextPassword.setOnEditorActionListener(this);
		// Setting the IME action to Next routes the keyboard's action key to onEditorAction.
		mEditTextPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		mPasswordNextButton.setOnClickListener(this);
		mPasswordCancelButton.setOnClickListener(this);
		mEditTextPassword.setTypeface(Typeface.DEFAULT);

		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED raises the keyboard right away, and the zero transition suppresses the enter
		// animation.
		inputMethodManager.showSoftInput(mEditTextPassword, InputMethodManager.SHOW_FORCED);
		overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// This runs on every finish, including the one in nextButton, not only on cancel.
		SettingActivity.isPassword(false);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_Cancel:
			finish();
			break;
		case R.id.btn_Next:
			mPassword = mEditTextPassword.getText().toString();
			nextButton();
			break;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		mPassword = mEditTextPassword.getText().toString();

		// The check is a minimum length only: "123" keeps the button disabled, while "1234" or
		// longer enables it.
		if(mPassword.length() >= 4)
			mPasswordNextButton.setEnabled(true);
		else
			mPasswordNextButton.setEnabled(false);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch(actionId) {
		case EditorInfo.IME_ACTION_NEXT:
			mPassword = mEditTextPassword.getText().toString();

			if(mPassword.length() >= 4)
				nextButton();
			break;
		}
		// Returning false leaves the editor's default action handling in place.
		return false;
	}

	private void nextButton(){
		Intent intent = new Intent();
		intent.setClass(this, ReNewPasswordActivity.class);
		// The next screen reads the text under the "password" key.
		intent.putExtra("password", mPassword);
		startActivity(intent);
		// Finishing after starting the next screen keeps this one out of the back stack.
		finish();
	}

}
