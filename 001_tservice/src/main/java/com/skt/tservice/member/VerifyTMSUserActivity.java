/*
 * Runs a second check for corporate TMS card holders: the user enters a name and picks a birth
 * date, and ProtocolCorporateCertifyName verifies them. The date picker opened through showDialog
 * reports back via onTMSDateSet, which sets the date fields that the OK button sends. On success
 * the TMS flag is saved in TServicePreference, a static listener is notified and the main screen
 * opens. The next button skips straight to the main screen.
 */
package com.skt.tservice.member;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.skt.tservice.R;
import com.skt.tservice.applist.dialog.DatePickerPopup;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolCorporateCertifyName;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.preference.TServicePreference;
import com.skt.tservice.util.CommonUtils;
import com.skt.tservice.util.DeviceUtil;

import java.util.Calendar;

public class VerifyTMSUserActivity extends BaseActivity implements
		View.OnClickListener, DatePickerPopup.onTMSUserDateListener {
	private static final int DATE_DIALOG_ID = 333;
	private static final String VERIFY_TMS_USER = "1";	//DatePickerPopup에 넘기는 TMS 사용자 구분값
	
	private Button mNextBtn;			//'다음' 버튼
	private Button mOKBtn;				//'확인' 버튼
	private Button mBirthDayBtn;		//생년월일 입력 버튼
	private EditText mNameEditText;		//고객명 입력란
	private TextView mMdnTextView;		//시스템으로 부터 받은 MDN
	
	/**
	 * Birth date parts with a 1-based month; all three stay zero until the picker or setDate fills
	 * them.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;	
	
	private ProtocolCorporateCertifyName mProtocolCorporateCertifyName;
	
	public interface OnTMSUserVerifySuccessListener {
		public void onVerifySuccessed();
	}
	private static OnTMSUserVerifySuccessListener mTMSUserVerifySuccessListener = null;
	
	/**
	 * The protocol object is created once per instance and reused for every OK press.
	 */
	public VerifyTMSUserActivity () {
		mProtocolCorporateCertifyName = new ProtocolCorporateCertifyName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_tms_user);
		
		init();
	}
	
	private void init() {
		TServiceTitleBar titlebar = (TServiceTitleBar)findViewById(R.id.titlebar);
		mMdnTextView = (TextView)findViewById(R.id.verifyTMSMdnText);
		mNextBtn = (Button)findViewById(R.id.verifyTMSNextBtn); 		
		mOKBtn = (Button)findViewById(R.id.verifyTMSOKBtn);
		mBirthDayBtn = (Button)findViewById(R.id.verifyTMSBirthDayBtn);
		mNameEditText = (EditText)findViewById(R.id.verifyTMSNameEditText);
 		
		mOKBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mBirthDayBtn.setOnClickListener(this);
		
		setMdn();		
	}

	/**
	 * Same dash formatting as the name verification screen: "01012345678" becomes "010-1234-5678",
	 * and a 10-digit number splits 3-3-rest.
	 */
	private void setMdn() {
		String mdn = DeviceUtil.getMDN(getApplicationContext());
		if (mdn.length() != 0) {
			if (mdn.indexOf("-") != -1) {
				mMdnTextView.setText(mdn);
			} else {
				if (mdn.length() >= 11) {
					mdn = mdn.substring(0, 3) + "-" + mdn.substring(3, 7) + "-" + mdn.substring(7, mdn.length());
				} else {
					mdn = mdn.substring(0, 3) + "-" + mdn.substring(3, 6) + "-" + mdn.substring(6, mdn.length());
				}
				mMdnTextView.setText(mdn);
			}
		}

	}
	
	/**
	 * VERIFY_TMS_USER makes DatePickerPopup report through onTMSDateSet. setDate fills in today
	 * only when no date is set yet, so a chosen date is kept when the dialog is rebuilt.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle xtra) {
		Dialog dialog = null;
		
		switch (id) {
		case DATE_DIALOG_ID:
			setDate();
			dialog = new DatePickerPopup(this, this, VERIFY_TMS_USER, mYear, mMonth, mDay);
			break;
			
		default:
			break;
		}
		
		return dialog;
	}
	
	private void setDate() {
		if ( mYear == 0 && mMonth == 0 && mDay == 0 ) {
			Calendar calendar = Calendar.getInstance(); 
			mYear = calendar.get(Calendar.YEAR); 
			mMonth = calendar.get(Calendar.MONTH) + 1; 
			mDay = calendar.get(Calendar.DAY_OF_MONTH);
		}
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verifyTMSNextBtn:		
			CommonUtils.startMainActivity(this);
			finish();
			break;
			
		case R.id.verifyTMSOKBtn:		
			// Whether the birthday is filled is judged by the button text, which onTMSDateSet
			// sets. The request itself formats the date fields as yyyyMMdd, so 1985/11/2 becomes
			// "19851102".
			if ( mNameEditText.getText().toString().equals("") || mBirthDayBtn.getText().toString().equals("") ) {
				showWarningPopup();
			} else {
				String userName = mNameEditText.getText().toString();
				String birthday = String.format("%04d", mYear) + String.format("%02d", mMonth) + String.format("%02d", mDay);	
				mProtocolCorporateCertifyName.request(VerifyTMSUserActivity.this, userName, birthday, mProtocolResponseListener);
			}
			break;
			
		case R.id.verifyTMSBirthDayBtn:
			// Removing the dialog first forces onCreateDialog to rebuild it with the current date
			// values.
			removeDialog(DATE_DIALOG_ID);
			showDialog(DATE_DIALOG_ID);			
			break;
		}
	}
	
	public void onTMSDateSet(int year, int month, int day) {
		mYear = year;
		mMonth = month;
		mDay = day;
		mBirthDayBtn.setText( String.format("%04d", mYear) + "." + String.format("%02d", mMonth) + "." + String.format("%02d", mDay));
	}
	
	private void showWarningPopup() {
		final PopupDialog popup = new PopupDialog(VerifyTMSUserActivity.this, "안내",	"미 입력값이 있습니다.\n전부 입력해 주세요.", true);
		popup.setPositiveButton("확인", new View.OnClickListener() {
			public void onClick(View view) {
			}
		});
		popup.show();
	}
	
	/**
	 * Static, so one listener serves all instances and stays set until replaced; it is called on
	 * success before the main screen opens.
	 */
	public static void setOnTMSUserVerifySuccessListener(OnTMSUserVerifySuccessListener listener) {
		mTMSUserVerifySuccessListener = listener;
	}
	
	ProtocolResponseListener mProtocolResponseListener = new ProtocolResponseListener() {
		
		@Override
		public int OnResultSuccess(int msgID, Channel channel) {
			// TserviceVerifyUserActivity reads isVerifyTMSUserPreference to decide whether to send
			// a corporate card holder to this screen again.
			TServicePreference.getInstance().saveVerifyTMSUserPreference(getApplicationContext(), true);
			Toast.makeText(VerifyTMSUserActivity.this, "T멤버십 실사용자 인증되었습니다.", Toast.LENGTH_SHORT).show();
			
			if (mTMSUserVerifySuccessListener != null ) { 
				mTMSUserVerifySuccessListener.onVerifySuccessed();
			}	
			
			CommonUtils.startMainActivity(VerifyTMSUserActivity.this);
			finish();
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
