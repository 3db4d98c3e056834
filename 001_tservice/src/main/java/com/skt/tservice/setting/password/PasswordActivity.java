/*
 * Sets a password for the first time, or redirects to PasswordChangeActivity when a password is
 * already stored. The entry steps match NewPasswordActivity: at least four characters enable Next,
 * and the keyboard's Next action leads to the same place. The text is handed to RePasswordActivity
 * under the "password" extra. Every finish calls SettingActivity.isPassword(true), including the
 * redirect finish and cancel.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.SettingActivity;

/**
 * <pre>
 * com.skt.tservice.setting.password
 * PasswordActivity.java
 * </pre>
 *
 * @brief 처음으로 비밀번호를 설정하는 Activity
 *
 * @see
 * com.skt.tservice.setting.password
 * NewPasswordActivity.java, RePasswordActivity.java,
 * PasswordChangeActivity.java, ReNewPasswordActivity.java,
 */
public class PasswordActivity extends BaseActivity implements View.OnClickListener, TextWatcher, TextView.OnEditorActionListener {
	EditText mEditTextPassword;
	String mPassword;
	Button mPasswordNextButton;
	Button mPasswordCancelButton;
	LinearLayout mPasswordResetButton;
	TextView mTextViewPasswordContents;
	View.OnClickListener mOKButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_password);

		// A non-empty stored password means one already exists. finish() does not return early, so
		// the title bar and init still run on this path.
		if(!TServicePreference.getInstance().getPassword(this).equals("")) {
			Intent intent = new Intent(this, PasswordChangeActivity.class);
			startActivity(intent);
			finish();
		}

		TServiceTitleBar titlebar = ((TServiceTitleBar)findViewById(R.id.titlebar));
		titlebar.setSubPageEnable(true, " 비밀번호 설정", false, null, this);
		if(titlebar.getSubButton()!=null) titlebar.getSubButton().setOnClickListener(this);

		init();
	}

	private void init() {
		mPasswordNextButton = (Button)findViewById(R.id.btn_Next);
		mPasswordCancelButton = (Button)findViewById(R.id.btn_Cancel);
		mPasswordResetButton = (LinearLayout)findViewById(R.id.password_btn_reset);

		mTextViewPasswordContents = (TextView)findViewById(R.id.password_TextView_Contents);
		// The shared layout's explanatory text is hidden on this screen.
		mTextViewPasswordContents.setVisibility(View.GONE);

		mEditTextPassword = (EditText)findViewById(R.id.password_EditText);
		// Next stays disabled until onTextChanged sees at least four characters.
		mPasswordNextButton.setEnabled(false);
		mPasswordNextButton.setOnClickListener(this);
		mPasswordCancelButton.setOnClickListener(this);

		mEditTextPassword.addTextChangedListener(this);
		mEditTextPassword.setOnEditorActionListener(this);
		// The Next IME action routes the keyboard's action key to onEditorAction instead of only
		// moving focus.
		mEditTextPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);

		mEditTextPassword.setTypeface(Typeface.DEFAULT);

		InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED raises the keyboard at once; the zero transition suppresses the enter
		// animation.
		inputMethodManager.showSoftInput(mEditTextPassword, InputMethodManager.SHOW_FORCED);
		overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		super.finish();
		// This runs on every exit path, including the redirect in onCreate and the hand-off in
		// nextButton.
		SettingActivity.isPassword(true);
	}

	@Override
	public void onClick(View v) {
		// The title bar's sub button also uses this listener; ids other than these two cases do
		// nothing.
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
		// Reads the field rather than s, so mPassword always matches the field's current text.
		mPassword = mEditTextPassword.getText().toString();

		// A minimum length only: three characters disable Next, while four or more enable it.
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
		// Returning false leaves the editor's default handling of the action in place.
		return false;
	}

	private void nextButton(){
		Intent intent = new Intent();
		intent.setClass(this, RePasswordActivity.class);
		// RePasswordActivity receives the text under the "password" key.
		intent.putExtra("password", mPassword);
		startActivity(intent);
		// Finishing after the start removes this screen from the back stack and triggers
		// isPassword(true).
		finish();
	}
}
