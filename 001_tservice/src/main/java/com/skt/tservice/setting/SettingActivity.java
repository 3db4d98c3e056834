/*
 * Settings screen: rows open the notice, information, version and password screens, and toggles
 * store network, push and roaming-popup choices in TServicePreference. Toggle states and the
 * password checkbox are reloaded from preferences on create and on each resume. The static
 * isPassword flag ties the checkbox to the stored password. Once isPassword(true) has been called,
 * onResume ticks or unticks the box depending on whether a password is stored, and init resets the
 * flag on each creation. The "new" icons are shown from preference flags and hidden when their
 * rows are tapped.
 */
package com.skt.tservice.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.setting.password.PasswordActivity;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** <pre>
 *  환경설정 화면
 * @see R.layout.activity_app_setting
 * @see BaseActivity 
 *</pre>
 * */
public class SettingActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {

	private RelativeLayout mNoticeRL, mInformationRL, mVersionRL, mPasswordRL, mRoamingRL;
	private ToggleButton m3gLteBtn, mPushBtn, mRoamingBtn;
	private CheckBox mSetting_CheckBox;
	private TextView mVersionText;
	private ImageView mNoticeNewIcon, mVersionNewIcon;
	/**
	 * Static, so it can be set through isPassword(boolean) without a reference to this activity;
	 * only onResume reads it.
	 */
	private static boolean isPassword = false;

	/** 
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_setting);

		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		titlebar.setSubPageEnable(true, "환경설정", false, null, this);
		if (titlebar.getSubButton() != null) {
			titlebar.getSubButton().setOnClickListener(this);
		}

		init();

		// Runs after init so the checkbox exists. setChecked does not call the OnClickListener
		// this checkbox uses, so restoring the saved state never opens the password screen.
		mSetting_CheckBox.setChecked(TServicePreference.getInstance().getPasswordCheckBox(getApplicationContext()));
	}

	/**
	 * 화면 초기화
	 */
	private void init() {
		mNoticeRL = (RelativeLayout)findViewById(R.id.noticeRL);
		mInformationRL = (RelativeLayout)findViewById(R.id.informationRL);
		mVersionRL = (RelativeLayout)findViewById(R.id.versionRL);
		mPasswordRL = (RelativeLayout)findViewById(R.id.passwordRL);

		// 임베디드 앱인 경우에만 roaming 기능 사용가능함.
		if (CommonUtils.isTserviceEmbeddedApp(getApplicationContext())) {
			mRoamingRL = (RelativeLayout)findViewById(R.id.roamingRL);
			mRoamingRL.setVisibility(View.VISIBLE);
		}

		m3gLteBtn = (ToggleButton)findViewById(R.id.useNetworkBtn);
		mPushBtn = (ToggleButton)findViewById(R.id.push_Btn);
		mRoamingBtn = (ToggleButton)findViewById(R.id.roaming_Btn);
		mSetting_CheckBox = (CheckBox)findViewById(R.id.setting_checkBox);
		mVersionText = (TextView)findViewById(R.id.versionText);
		
		mNoticeNewIcon = (ImageView)findViewById(R.id.noticeNewIcon);
		mVersionNewIcon = (ImageView)findViewById(R.id.versionNewIcon);

		// The two "new" icons start hidden and are shown only when their preference flags are set;
		// onClick hides them again.
		if (TServicePreference.getInstance().isNewNoti(this)) {
			mNoticeNewIcon.setVisibility(View.VISIBLE);
		}

		if (TServicePreference.getInstance().isNewVersion(this)) {
			mVersionNewIcon.setVisibility(View.VISIBLE);
		}

		mNoticeRL.setOnClickListener(this);
		mInformationRL.setOnClickListener(this);
		mVersionRL.setOnClickListener(this);
		mPasswordRL.setOnClickListener(this);
		m3gLteBtn.setOnCheckedChangeListener(this);
		mSetting_CheckBox.setOnClickListener(this);
		mPushBtn.setOnCheckedChangeListener(this);
		mRoamingBtn.setOnCheckedChangeListener(this);

		// Reset on each creation, so the password reconciliation in onResume runs only after
		// isPassword(true) has been called.
		isPassword = false;

	}

	@Override
	public void onBackPressed() {
		// finish() only schedules the close, so the code below still runs and may start the main
		// screen.
		this.finish();

		// isActivityFinished가 전달되지 않은 경우에만 메인 화면을 띄운다.
		boolean isFlag = getIntent().getBooleanExtra("isActivityFinished".toString(), false);
		if(isFlag == false) CommonUtils.startMainActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		if(isPassword){
			// A stored password ticks the box and an empty one unticks it; the result is saved
			// either way, so the checkbox preference matches what is stored.
			if (TServicePreference.getInstance().getPassword(getApplicationContext()).equals("")) {
				mSetting_CheckBox.setChecked(false);
				TServicePreference.getInstance().setPasswordCheckBox(getApplicationContext(), mSetting_CheckBox.isChecked());
			} else {
				mSetting_CheckBox.setChecked(true);
				TServicePreference.getInstance().setPasswordCheckBox(getApplicationContext(), mSetting_CheckBox.isChecked());
			}
		}
		
		// The version text is refreshed on each resume from the installed application version.
		mVersionText.setText(DeviceUtil.getApplicationVersion(getApplicationContext()));
		
		// setChecked calls onCheckedChanged only when the state actually changes, and that handler
		// saves the same value read here, so syncing leaves the preferences as they were.
		if(TServicePreference.getInstance().is3gLteUsePreference(getApplicationContext())) {
			m3gLteBtn.setChecked(true);
		} else {
			m3gLteBtn.setChecked(false);
		}
		
		if (TServicePreference.getInstance().isPushUsePreference(getApplicationContext())) {
			mPushBtn.setChecked(true);
		} else {
			mPushBtn.setChecked(false);
		}
		
		if (TServicePreference.getInstance().isRoamingPupupUsePreference(getApplicationContext())) {
			mRoamingBtn.setChecked(true);
		} else {
			mRoamingBtn.setChecked(false);
		}
	}

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.noticeRL:
					mNoticeNewIcon.setVisibility(View.GONE);
	
					// Minute-precision stamp in yyyyMMddHHmm form (12 digits), saved when the
					// notice row is tapped; this activity, which implements
					// OnSharedPreferenceChangeListener, is passed as the third argument.
					String today = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis()));
					TServicePreference.getInstance().setTabNotiDate(SettingActivity.this, today, this);
	
					Intent noticeIntent = new Intent(SettingActivity.this, NoticeActivity.class);
					startActivity(noticeIntent);
	
					break;
				case R.id.informationRL:
					Intent infoIntent = new Intent(SettingActivity.this, InformationActivity.class);
					startActivity(infoIntent);
	
					break;
				case R.id.versionRL:
					mVersionNewIcon.setVisibility(View.GONE);
	
					// The saved server version is copied into the tab-version preference before
					// the version screen opens, alongside hiding the new-version icon.
					String version = TServicePreference.getInstance().loadServerVersionPreference(SettingActivity.this);
					TServicePreference.getInstance().setTabAppVersion(SettingActivity.this, version, this);
	
					Intent verIntent = new Intent(SettingActivity.this, VersionActivity.class);
					startActivity(verIntent);
	
					break;
				case R.id.passwordRL:
					Intent passwordIntent = new Intent(SettingActivity.this, PasswordActivity.class);
					startActivity(passwordIntent);
	
					break;
				case R.id.setting_checkBox:
					String password = TServicePreference.getInstance().getPassword(getApplicationContext());
					// OnClickListener runs after the box has toggled, so isChecked() is already
					// the new state, and it is saved before the password check.
					TServicePreference.getInstance().setPasswordCheckBox(getApplicationContext(), mSetting_CheckBox.isChecked());
					// Only ticking the box with no stored password opens PasswordActivity;
					// unticking never does.
					if (mSetting_CheckBox.isChecked() && password.equals("")) {
						Intent intentPassword = new Intent(SettingActivity.this, PasswordActivity.class);
						startActivity(intentPassword); 
					}
					break;
			}
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Each toggle writes only its own preference, and ids not listed here are ignored.
			switch(buttonView.getId()) {
				case R.id.useNetworkBtn:
					TServicePreference.getInstance().save3gLteUsePreference(getApplicationContext(), isChecked);
	
					break;
				case R.id.push_Btn:
					TServicePreference.getInstance().savePushUsePreference(getApplicationContext(), isChecked);
	
					break;
				case R.id.roaming_Btn:
					TServicePreference.getInstance().saveRoamingPopupUsePreference(getApplicationContext(), isChecked);
	
					break;
			}
		}

		// 현재 Activity가 start될 때 비밀번호 사용이 true임에도 불구하고 password값이 입력되지 않은 경우 미입력한 상태이므로 false를 발생시킬수 있도록함.
		public static boolean isPassword(boolean isPassword){

			// Sets the static flag that onResume reads and returns the argument unchanged.
			SettingActivity.isPassword = isPassword;
			return isPassword;
		}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		LogUtils.d("onSharedPreferenceChanged", "onSharedPreferenceChanged key " + key);

		// The title bar is looked up again on each change, and the menu refresh is skipped if the
		// view is absent.
		TServiceTitleBar titlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		if (titlebar != null) {
			titlebar.refreshMenuBtn();
		}

	}
}
