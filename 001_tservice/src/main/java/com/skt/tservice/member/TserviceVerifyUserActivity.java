/*
 * Runs the name verification screen for either an individual or a corporate user, chosen by the
 * "verifyUserType" extra ("0" means individual). init builds one of two layouts and fills in the
 * phone number; for corporate users it also fills in a masked company name. The checkbox, key,
 * focus and configuration callbacks keep the user-name field in step with the chosen name field.
 * The OK button sends a name, a user name and either a birthday or a company number through
 * ProtocolCertifyName. Its success callback stores the results in TServicePreference and routes to
 * a pending open API URI, the TMS user check or the main screen. When a pending URI exists, the
 * screen hides home and back and ignores the back key.
 */
package com.skt.tservice.member;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.applist.dialog.DatePickerPopup;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolCertifyName;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.openapi.OpenApiHandlerActivity;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.util.Calendar;

public class TserviceVerifyUserActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, DatePickerPopup.onDateSetListener{
	/**
	 * Dialog id used with showDialog and removeDialog; onCreateDialog builds the date picker only
	 * for this id.
	 */
	private static final int DATE_DIALOG_ID = 333;

	private EditText mUserNameText;
	private EditText mNameText;
	private EditText mCompanyNameEdit;
	private EditText mCompanyNumEdit;
	private CheckBox mSameNameCheck;
	private TextView mMdnText;
	private Button mBirthDayBtn;
	private Button mNextBtn;
	private Button mOKBtn;
	private LinearLayout licenseeLayout;
	private LinearLayout userLayout;

	private ProtocolCertifyName mProtocolCertifyName;
	private String mUserType;

	/**
	 * Birth date parts with a 1-based month (1-12); all three at zero means no date is set yet,
	 * which is the case setDate fills with today's date.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	/**
	 * True for the individual layout. mNameText and mBirthDayBtn are bound only when this is true,
	 * and mCompanyNameEdit and mCompanyNumEdit only when it is false.
	 */
	private boolean mIsUserType = true;
	/**
	 * Set when a pending open API URI exists; then back is ignored and the next button clears the
	 * pending URI instead of opening the main screen.
	 */
	private boolean mIsForceVerifyUser = false;
	/**
	 * Last name copied into the user-name field by the same-name checkbox; the key listener
	 * compares typed text against it to detect a manual edit.
	 */
	private String mUserName = "";

	public interface OnVerifySuccessListener {
		public void onVerifySuccessed();
	}
	/**
	 * Static, so one listener is shared by all instances and stays set until replaced; it is
	 * called on successful verification.
	 */
	private static OnVerifySuccessListener mVerifySuccessListener = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_user);

		init();
	}

	private void init() {
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		titlebar.setMenuHide(true);

		// The title bar back button is wired to the main screen only when the screen is opened
		// from the join flow.
		boolean isLogin = getIntent().getBooleanExtra("PrevActivityJoin", false);
		if (isLogin) {
			setTitlebarPrevBtnListener(titlebar);
		}

		mProtocolCertifyName = new ProtocolCertifyName();

		licenseeLayout = (LinearLayout)findViewById(R.id.licenseeUser);
		userLayout = (LinearLayout)findViewById(R.id.verifyUser);

		mUserNameText = (EditText)findViewById(R.id.userNameText);
		mSameNameCheck = (CheckBox)findViewById(R.id.sameNameCheck);
		mMdnText = (TextView)findViewById(R.id.mdnText);
		mNextBtn = (Button)findViewById(R.id.nextBtn);
		mOKBtn = (Button)findViewById(R.id.okBtn);

		mUserType = getIntent().getStringExtra("verifyUserType".toString());
		
		// setInitUser must run before onDateSet, because onDateSet writes to mBirthDayBtn, which
		// setInitUser binds; setDate supplies today's date so the button starts filled.
		if (mUserType != null && mUserType.equals("0".toString())) {
			setInitUser();
			setDate();
			onDateSet(mYear, mMonth, mDay);
			mIsUserType = true;
			titlebar.setSubPageEnable(true, "개인사용자", false, null, this);
		} else {
			setInitCompany();
			// For corporate users, the masked company name is pre-copied into the user-name field
			// and remembered in mUserName.
			mUserName = mCompanyNameEdit.getText().toString();
			mUserNameText.setText(mUserName);
			titlebar.setSubPageEnable(true, "법인사용자", false, null, this);
			mIsUserType = false;
		}

		// A non-empty pending URI means this screen was opened to finish an open API request, so
		// the home and back controls are removed.
		String nextOpenApiUri = TServicePreference.getInstance().getNextOpenApiProcess(getApplicationContext());
		if (nextOpenApiUri.length() > 0) {
			titlebar.setGoHomeDisable();
			titlebar.setPrevBtnHide(true);
			mIsForceVerifyUser = true;
		}

		mNextBtn.setOnClickListener(this);
		mOKBtn.setOnClickListener(this);

		setMdn();

		// If the box is checked and the text differs from mUserName, unchecking fires
		// onCheckedChanged, which empties the field; setText(name) then restores the typed text.
		// Returning false lets the key still reach the EditText.
		mUserNameText.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				String name = mUserNameText.getText().toString();
				if (mSameNameCheck.isChecked() && !name.equals(mUserName)) {
					mSameNameCheck.setChecked(false);
					mUserNameText.setText(name);
				}
				mUserNameText.setSelection(mUserNameText.getText().length());
				return false;
			}
		});

		mSameNameCheck.setOnCheckedChangeListener(this);
	}

	private void setTitlebarPrevBtnListener(TServiceTitleBar titlebar) {
		titlebar.setPrevBtnOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				CommonUtils.startMainActivity(TserviceVerifyUserActivity.this);
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Hiding the hardware keyboard clears focus from the active name field, which runs
		// onFocusChange and refreshes the user-name copy.
		if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
			(mIsUserType ? mNameText : mCompanyNameEdit).clearFocus();
		}
		super.onConfigurationChanged(newConfig);
	}

	// 법인 사용자 화면 초기화
	private void setInitCompany() {
		userLayout.setVisibility(View.GONE);
		licenseeLayout.setVisibility(View.VISIBLE);

		// Masks every character except the first and last: "ABCDE" becomes "A***E", a
		// two-character name becomes "A*", and a single character becomes "*". The unmasked name
		// stays in preferences, and that is what the OK button sends.
		String companyName = TServicePreference.getInstance().getVerifyCompanyName(getApplicationContext());
		String firstName = companyName.substring(0, 1);
		String lastName;
		String makeName = "";

		if (companyName.length() > 2) {
			lastName = companyName.substring(companyName.length() - 1, companyName.length());
		
			for (int i = 0; i < companyName.length() - 2; i++) {
				makeName += "*";
			}

			companyName = firstName + makeName + lastName;
		} else if (companyName.length() > 1){
			companyName = firstName + "*";
		} else {
			companyName = "*";
		}

		mCompanyNameEdit = (EditText)findViewById(R.id.companyName);
		mCompanyNameEdit.setText(companyName);
		// Pressing done on the keyboard drops focus, which triggers onFocusChange.
		mCompanyNameEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					mCompanyNameEdit.clearFocus();
				}
				return false;
			}
		});
		mCompanyNameEdit.setOnFocusChangeListener(this);
		mCompanyNumEdit = (EditText)findViewById(R.id.companyNumberEdit);
	}

	// 개인 사용자 화면 초기화
	private void setInitUser() {
		licenseeLayout.setVisibility(View.GONE);
		userLayout.setVisibility(View.VISIBLE);

		mNameText = (EditText)findViewById(R.id.nameText);
		mNameText.setOnFocusChangeListener(this);
		mBirthDayBtn = (Button)findViewById(R.id.birthDayBtn);
		mBirthDayBtn.setOnClickListener(this);
	}

	/**
	 * An undashed number of 11 or more digits splits 3-4-rest ("01012345678" becomes
	 * "010-1234-5678"); shorter ones split 3-3-rest ("0111234567" becomes "011-123-4567"). Dashed
	 * numbers are shown as they are, and an empty number leaves the view untouched.
	 */
	private void setMdn() {
		String mdn = DeviceUtil.getMDN(getApplicationContext());
		if (mdn.length() != 0) {
			if (mdn.indexOf("-") != -1) {
				mMdnText.setText(mdn);
			} else {
				if (mdn.length() >= 11) {
					mdn = mdn.substring(0, 3) + "-" + mdn.substring(3, 7) + "-" + mdn.substring(7, mdn.length());
				} else {
					mdn = mdn.substring(0, 3) + "-" + mdn.substring(3, 6) + "-" + mdn.substring(6, mdn.length());
				}

				mMdnText.setText(mdn);
			}
		}
	}

	/**
	 * Checking copies the current name field into mUserName and the user-name field; for corporate
	 * users this is the masked text. Unchecking clears the field but keeps mUserName.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String name = "";
		if (isChecked == true) {
			if (mUserType != null && mUserType.equals("0".toString())) {
				name = mNameText.getText().toString();
			} else {
				name = mCompanyNameEdit.getText().toString();
			}
			mUserName = name;
		}
		mUserNameText.setText(name);
		mUserNameText.setSelection(mUserNameText.getText().length());
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nextBtn:
				// In forced mode the pending URI is cleared and the screen just finishes;
				// otherwise the main screen opens first.
				if (mIsForceVerifyUser)
					TServicePreference.getInstance().saveNextOpenApiProcess(getApplicationContext(), "");
				else
					CommonUtils.startMainActivity(this);

				finish();
				break;

			case R.id.okBtn:
				String joingName;
				String birthday;
				// For individuals, the name is sent with the birthday as yyyyMMdd, so 1990/3/7
				// becomes "19900307". For corporate users, the unmasked stored company name is
				// sent, with the company number in the birthday slot.
				if (mIsUserType) {
					joingName = mNameText.getText().toString();
					birthday = String.format("%04d", mYear) + String.format("%02d", mMonth) + String.format("%02d", mDay);
				} else {
					joingName = TServicePreference.getInstance().getVerifyCompanyName(getApplicationContext());
					birthday = mCompanyNumEdit.getText().toString();
				}
				String userName = mUserNameText.getText().toString();

				requestCertifyName(joingName, userName, birthday);
				break;

			case R.id.birthDayBtn:
				mNameText.clearFocus();
				// Removing the dialog first makes showDialog call onCreateDialog again, so the
				// picker opens on the current date values rather than a cached dialog.
				removeDialog(DATE_DIALOG_ID);
				showDialog(DATE_DIALOG_ID);
				break;

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// In forced mode back does nothing; otherwise the main screen is started and this one is
		// closed.
		if (!mIsForceVerifyUser) {
			CommonUtils.startMainActivity(this);
			super.onBackPressed();
		}
	}

	private void requestCertifyName(String joingName, String userName, String birthday) {
		// Any empty value shows the warning popup, and no request is sent.
		if (joingName.equals("") || userName.equals("") || birthday.equals("")) {
			showWarningPopup();
		} else {
			mProtocolCertifyName.request(this, birthday, joingName, userName, mUserType, new ProtocolResponseListener() {
				public int OnResultSuccess(int msgID, Channel channel) {

					Toast.makeText(TserviceVerifyUserActivity.this, "명의 인증되었습니다.", Toast.LENGTH_SHORT).show();

					TServicePreference.getInstance().saveVerifyUserPreference(TserviceVerifyUserActivity.this, true);
					// Each decrypt sits in its own try, so a failure in one still lets the later
					// flags be saved. A missing or empty card value is stored as false.
					try {
						TServicePreference.getInstance().saveSameTMSName(TserviceVerifyUserActivity.this, EncryptSDK.decrypt(channel.resCertifyName.resIsSameTMSName).equals("1"));
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						if (channel.resCertifyName.resHasTMSCard != null && channel.resCertifyName.resHasTMSCard.length() != 0) {
							TServicePreference.getInstance().saveHasTMSCardPreference(TserviceVerifyUserActivity.this, EncryptSDK.decrypt(channel.resCertifyName.resHasTMSCard).equals("1"));
						} else {
							TServicePreference.getInstance().saveHasTMSCardPreference(TserviceVerifyUserActivity.this, false);
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}

						// Stores individual or corporate by the same "0" test as init; the routing
						// below reads this value back.
						if (mUserType != null && mUserType.equals("0".toString()))
							TServicePreference.getInstance().setIndividual(getApplicationContext(), true);
						else
							TServicePreference.getInstance().setIndividual(getApplicationContext(), false);
					
					if (mVerifySuccessListener != null) {
						mVerifySuccessListener.onVerifySuccessed();
					}

					// finish only marks the screen to close, so the routing below still runs. A
					// pending open API URI wins first. Otherwise, corporate card holders not yet
					// TMS-verified go to VerifyTMSUserActivity, and everyone else goes to the main
					// screen.
					finish();

					String nextOpenApiUri = TServicePreference.getInstance().getNextOpenApiProcess(TserviceVerifyUserActivity.this);
				
					if (nextOpenApiUri.length() > 0) {
						OpenApiHandlerActivity.startOpenApiActivity(getApplicationContext(), Uri.parse(nextOpenApiUri));
					} else if (!TServicePreference.getInstance().isIndividual(getApplicationContext()) && TServicePreference.getInstance().hasTMSCardPreference(getApplicationContext())) {
						if (!TServicePreference.getInstance().isVerifyTMSUserPreference(getApplicationContext())) {
							Intent intent = new Intent(TserviceVerifyUserActivity.this, VerifyTMSUserActivity.class);	//법인 + TMS카드 보유고객
							startActivity(intent);
							
							finish();
						} else {
							CommonUtils.startMainActivity(TserviceVerifyUserActivity.this);
						}
					} else {
						CommonUtils.startMainActivity(TserviceVerifyUserActivity.this);
					}
					return 0;
				}
				public int OnResultFailed(int msgID, String errCode, String errMSG) { return 0; }
				public int OnRequestFailed() { return 0; }
			});
		}
	}

	private void showWarningPopup() {
		final PopupDialog popup = new PopupDialog(TserviceVerifyUserActivity.this, "안내",
				"미 입력값이 있습니다.\n전부 입력해 주세요.", true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			public void onClick(View v) {
			}
		});
		popup.show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only DATE_DIALOG_ID yields a dialog, and any other id returns null. setDate keeps an
		// already chosen date and fills in today only if none is set.
		Dialog dialog = null;

		switch (id) {
			case DATE_DIALOG_ID:
				setDate();
				dialog = new DatePickerPopup(this, this, mYear, mMonth, mDay);
				break;

			default:
				break;
		}

		return dialog;
	}

	private void setDate() {
		if (mYear == 0 && mMonth == 0 && mDay == 0) {
			Calendar calendar = Calendar.getInstance();
			mYear = calendar.get(Calendar.YEAR);
			mMonth = calendar.get(Calendar.MONTH) + 1; //+ 1 for Calendar class
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
	}

	/**
	 * Called back by DatePickerPopup; the month is taken as 1-based and shown as yyyy.MM.dd, e.g.
	 * 1990.03.07.
	 */
	public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
		mYear = year;
		mMonth = monthOfYear;
		mDay = dayOfMonth;
		mBirthDayBtn.setText(String.format("%04d", mYear) + "." + String.format("%02d", mMonth) + "." + String.format("%02d", mDay));
	}

	/**
	 * Acts only on focus loss, and only when the box is checked. The individual name is copied as
	 * typed, while corporate users get the unmasked stored company name rather than the masked
	 * text. Views not listed leave the name empty.
	 */
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) return;

		String name = "";
		switch (view.getId()) {
		case R.id.nameText:
			name = mNameText.getText().toString();
			break;

		case R.id.companyName:
			name = mCompanyNameEdit.getText().toString();
			break;
		}

		if (mSameNameCheck.isChecked()) {
			if (!mIsUserType) {
				name = TServicePreference.getInstance().getVerifyCompanyName(getApplicationContext());
			}
			mUserName = name;
			mUserNameText.setText(name);
		}
	}

	public static void setOnVerifySuccessListener(OnVerifySuccessListener listener) {
		mVerifySuccessListener = listener;
	}
}
