/*
 * Shows the details of one refill coupon that the launching Intent describes, and lets the user
 * redeem it as a data or voice refill. init reads the Intent extras into fields, binds the views,
 * and then setTextData fills the labels and calls setRefillInfoText and setRefillRadio. The
 * checked radio button drives both the description text and the refill type sent to the server.
 * The use button opens a confirmation popup whose "yes" sends ProtocolRefillCopnGiveAndUse;
 * success inserts a RefillCompleteView and failure shows the server's message. finish is
 * overridden to show a confirmation dialog, and only that dialog's OK button really closes the
 * activity.
 */
package com.skt.tservice.refill;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineHeightSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.common.control.TServiceTitleBar;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.ProtocolRefillCopnGiveAndUse;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.DeviceUtil;

public class UseRefillCouponDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/*-------------------------------------------*/
	/* Private Members                           */
	/*-------------------------------------------*/
	private TServiceTitleBar mTitlebar;
	private TextView info;
	private TextView dateText;
	private TextView kindText;
	private TextView counponNum;
	private TextView useDateText;
	private TextView fareNameText;
	private TextView fareInfoText;
	private Button cancelBtn;
	private Button useBtn;
	private PopupDialog mPopup;
	/**
	 * Availability flags from the Intent; they pick the info message and which radio buttons stay
	 * enabled.
	 */
	private boolean isCallRefill;
	private boolean isDataRefill;
	private String couponId;
	private String type;
	private String startDate;
	private String endDate;
	private String createDate;
	private String custNum;
	private String svcMgmtNum;
	private String auditDtm;
	private String fareName;
	private TextView refillDescript;
	private RadioGroup useRadioGroup;
	private LinearLayout mInfoViewLayout;

	/*-------------------------------------------*/
	/* Constants                                 */
	/*-------------------------------------------*/
	private final String INFO_APPENDTEXT = " 리필이 가능합니다.";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_use_refill_coupon_detail);
		init();
	}

	/**
	 * getIntentData must run before setTextData, which reads the fields it fills. fareName is
	 * dereferenced with replace, so the FARE_NAME extra must be present or a NullPointerException
	 * follows.
	 */
	private void init() {

		mTitlebar = (TServiceTitleBar) findViewById(R.id.titlebar);
		mTitlebar.setSubPageEnable(true, "리필쿠폰 사용하기", false, null, this);
		if (mTitlebar.getSubButton() != null) {
			mTitlebar.getSubButton().setOnClickListener(this);
		}

		getIntentData();

		info = (TextView) findViewById(R.id.info);
		dateText = (TextView) findViewById(R.id.dateText);
		kindText = (TextView) findViewById(R.id.kindText);
		counponNum = (TextView) findViewById(R.id.couponNumText);
		useDateText = (TextView) findViewById(R.id.useDateText);
		fareNameText = (TextView) findViewById(R.id.priceKindText);
		fareInfoText = (TextView) findViewById(R.id.fareInfoText);
		mInfoViewLayout = (LinearLayout) findViewById(R.id.refillLayout);

		cancelBtn = (Button) findViewById(R.id.cancelBtn);
		useBtn = (Button) findViewById(R.id.useBtn);
		cancelBtn.setOnClickListener(this);
		useBtn.setOnClickListener(this);

		useRadioGroup = (RadioGroup) findViewById(R.id.useRadioGroup);
		// Every selection change, including the programmatic check calls in setRefillRadio,
		// rebuilds the description text for the newly chosen refill kind.
		useRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						setRefillInfoText();
					}
				});

		setTextData();
	}

	/**
	 * The info line is chosen from the two flags: both true gives data 100% plus voice 20%. When
	 * neither is set, infoMsg stays empty and the text starts with the leading space of
	 * INFO_APPENDTEXT.
	 */
	private void setTextData() {
		String infoMsg = "";
		if (isCallRefill && isDataRefill) {
			infoMsg = "데이터 100%, 음성 20%";
		} else if (isCallRefill) {
			infoMsg = "음성 20%";
		} else if (isDataRefill) {
			infoMsg = "데이터 100%";
		}

		infoMsg += INFO_APPENDTEXT;
		info.setText(infoMsg);
		String useDate = DateUtil.getDateFormatYYMMDD(startDate) + "~"
				+ DateUtil.getDateFormatYYMMDD(endDate);

		dateText.setText(DateUtil.getDateFormat(createDate));
		kindText.setText(type);
		counponNum.setText(couponId);
		// The trailing space is added before the length is taken, so the colored span starts
		// exactly at useDate2. For example, a useDate of length 18 and a useDate2 of "5일 남음" (5
		// chars) color characters 18 to 23.
		useDate += " ";
		String useDate2 = DateUtil.getCompareDate(endDate) + "일 남음";
		// BufferType.SPANNABLE makes getText return a Spannable, which the cast on the next line
		// relies on.
		useDateText.setText(useDate + useDate2, TextView.BufferType.SPANNABLE);
		Spannable sText = (Spannable) useDateText.getText();
		sText.setSpan(new ForegroundColorSpan(0xffb95353), useDate.length(),
				useDate.length() + useDate2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		useDateText.setText(sText);
		fareNameText.setText(fareName.replace("요금제", ""));

		setRefillInfoText();

		setRefillRadio();

	}

	/**
	 * Child 0 is the data button and child 1 is the voice button, matching the ids passed to
	 * check. If both flags are false, both buttons are disabled and the second check leaves
	 * voiceBtn selected.
	 */
	private void setRefillRadio() {
		if (!isCallRefill) {
			useRadioGroup.getChildAt(1).setEnabled(false);
			((RadioButton) useRadioGroup.getChildAt(1))
					.setTextColor(0xffb0aeae);
			useRadioGroup.check(R.id.dataBtn);
		}

		if (!isDataRefill) {
			useRadioGroup.getChildAt(0).setEnabled(false);
			((RadioButton) useRadioGroup.getChildAt(0))
					.setTextColor(0xffb0aeae);
			useRadioGroup.check(R.id.voiceBtn);
		}
	}

	/**
	 * Builds the usage description for the selected refill kind. Any selection other than dataBtn,
	 * including no selection, is treated as voice.
	 */
	private void setRefillInfoText() {

		String fareInfo = "음성";
		String fareInfo2 = "음성은 ";
		String refillInfo = "현재 사용중인 요금제의 기본제공 ";
		if (useRadioGroup.getCheckedRadioButtonId() == R.id.dataBtn) {
			fareInfo = "데이터";
			fareInfo2 = "데이터는 ";
			refillInfo += "데이터 량의 100%가 리필";
		} else {

			refillInfo += "음성 량의 20%가 리필";
		}
		fareInfoText.setText(fareName.replace("요금제", "") + " 요금제의 " + fareInfo
				+ " 리필 쿠폰을 사용합니다.");

		String desc1 = "리필쿠폰 이용시 ";
		String desc2 = "됩니다. 리필된 " + fareInfo2;
		String dateInfo = DateUtil.getLastDay() + "(당월말) ";
		String desc3 = "까지 사용이 가능합니다.\n리필하기 신청 후 취소는 불가합니다.";

		refillDescript = (TextView) findViewById(R.id.refillDescript);

		// EDITABLE is requested so that the Spannable cast below holds.
		refillDescript.setText(desc1 + refillInfo + desc2 + dateInfo + desc3,
				TextView.BufferType.EDITABLE);
		Spannable sText = (Spannable) refillDescript.getText();
		// The end-of-month date segment begins right after desc1 + refillInfo + desc2, and these
		// two spans color and enlarge only that segment.
		sText.setSpan(new ForegroundColorSpan(0xffb95353), (desc1 + refillInfo
				+ desc2).length(),
				(desc1 + refillInfo + desc2).length() + dateInfo.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sText.setSpan(new RelativeSizeSpan(1.1f), (desc1 + refillInfo + desc2)
				.length(),
				(desc1 + refillInfo + desc2).length() + dateInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		// The highlighted block covers refillInfo alone. desc1 "리필쿠폰 이용시 " is 9 chars long, so the
		// block runs from index 9 to 9 + refillInfo.length().
		sText.setSpan(new ForegroundColorSpan(0xffffffff), desc1.length(),
				desc1.length() + refillInfo.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sText.setSpan(new BackgroundColorSpan(0xffdf7777), desc1.length(),
				desc1.length() + refillInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		sText.setSpan(new RelativeSizeSpan(1.1f), desc1.length(),
				desc1.length() + refillInfo.length(),
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		// MySpan(4) adds 4 pixels of descent below the lines the block spans, giving the colored
		// background extra room.
		sText.setSpan(new MySpan(4), desc1.length(), desc1.length()
				+ refillInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

		refillDescript.setText(sText);
	}

	/**
	 * Appends string to text and styles only the appended range [start, end). When isBlock is set
	 * it gets the same white-on-red look as refillInfo, and the line-height span is applied in
	 * both cases.
	 */
	private void appendLine(Editable text, String string, int height,
			boolean isBlock) {
		int start = text.length();
		text.append(string);
		int end = start + string.length();
		if (isBlock) {
			text.setSpan(new ForegroundColorSpan(0xffffffff), start, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			text.setSpan(new BackgroundColorSpan(0xffdf7777), start, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		text.setSpan(new MySpan(height), start, end,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	}

	/**
	 * A LineHeightSpan that changes the font metrics it is handed in place, adding height to the
	 * descent of every line the span touches.
	 */
	private static class MySpan implements LineHeightSpan {
		private final int height;

		MySpan(int height) {
			this.height = height;
		}

		public void chooseHeight(CharSequence text, int start, int end,
				int spanstartv, int v, Paint.FontMetricsInt fm) {
			fm.descent += height;
		}
	}

	/**
	 * Missing string extras leave their fields null, and the refill flags default to false when
	 * their extras are missing.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		fareName = intent.getStringExtra(RefillConst.FARE_NAME);
		svcMgmtNum = intent.getStringExtra(RefillConst.SVC_MGMT_NUM);
		custNum = intent.getStringExtra(RefillConst.CUST_NUM);
		auditDtm = intent.getStringExtra(RefillConst.AUDIT_DTM);

		isCallRefill = intent.getBooleanExtra(
				RefillConst.IS_POSSIBLE_CALL_REFILL, false);
		isDataRefill = intent.getBooleanExtra(
				RefillConst.IS_POSSIBLE_DATA_REFILL, false);

		couponId = intent.getStringExtra(RefillConst.COUPON_ID);
		type = intent.getStringExtra(RefillConst.COUPON_TYPE);
		startDate = intent.getStringExtra(RefillConst.START_DATE);
		endDate = intent.getStringExtra(RefillConst.END_DATE);
		createDate = intent.getStringExtra(RefillConst.CREATE_DATE);
	}

	/*-------------------------------------------*/
	/* Event Liseners                            */
	/*-------------------------------------------*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelBtn:
			finish();
			break;

		case R.id.useBtn:
			showUseRefillPopup();
			break;
		}
	}

	/*-------------------------------------------*/
	/* Private Functions                         */
	/*-------------------------------------------*/
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Because finish is overridden, every path that calls finish shows the
	 * RefillCouponCancelDialog instead of closing: cancel, back, the failure popup and the success
	 * OK. Only its OK button reaches super.finish.
	 */
	@Override
	public void finish() {
		RefillCouponCancelDialog.showPopupDialog(this,
				RefillCouponCancelDialog.REFILLCOUPON_USE);
		RefillCouponCancelDialog.SetOKButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UseRefillCouponDetailActivityFinish();
			}
		});
	}

	/**
	 * The only route to the real Activity.finish, since this.finish now opens a dialog.
	 */
	private void UseRefillCouponDetailActivityFinish() {
		super.finish();
	}

	/**
	 * The request is sent only when the user confirms with "예"; "아니오" sends nothing.
	 */
	private void showUseRefillPopup() {
		mPopup = new PopupDialog(this, "안내",
				"리필쿠폰을 사용하시면 취소가 불가능합니다. 리필하시겠습니까?", true);

		mPopup.setPositiveButton("예", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				requestUseRefillCoupon();
			}
		});

		mPopup.setNegativeButton("아니오", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Do nothing
			}
		});

		mPopup.show();
	}

	/**
	 * The refill type is "0" for data and "1" for voice. useSuccessProcess repeats the same
	 * mapping, so the two must change together.
	 */
	private void requestUseRefillCoupon() {

		ProtocolRefillCopnGiveAndUse request = new ProtocolRefillCopnGiveAndUse();

		String refillType = "";
		if (useRadioGroup.getCheckedRadioButtonId() == R.id.dataBtn) {
			refillType = "0";
		} else {
			refillType = "1";
		}
		request.request(this, couponId, DeviceUtil.getMDN(this), "1",
				refillType, auditDtm, custNum, svcMgmtNum,
				new ProtocolResponseListener() {

					@Override
					public int OnResultSuccess(int iMsgID, Channel channel) {
						useSuccessProcess(channel);
						return 0;
					}

					@Override
					public int OnResultFailed(int iMsgID, String sCode,
							String sMessage) {
						useRefillCouponFailedPopup(sMessage);
						return 0;
					}

					@Override
					public int OnRequestFailed() {
						return 0;
					}
				});
	}

	/**
	 * After the user acknowledges the server message, finish opens the confirmation dialog rather
	 * than closing right away.
	 */
	private void useRefillCouponFailedPopup(String msg) {
		PopupDialog mPopup = new PopupDialog(this, "안내", msg, true);

		mPopup.setPositiveButton("확인", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPopup.show();
	}

	/**
	 * The complete view is given the same "0"/"1" type and the refilled amount from the response.
	 * Its OK button sets REFILL_RESPONSE_CODE as the result before calling finish.
	 */
	private void useSuccessProcess(Channel channel) {
		String type;
		if (useRadioGroup.getCheckedRadioButtonId() == R.id.dataBtn) {
			type = "0";
		} else {
			type = "1";
		}

		RefillCompleteView refillCompleteView = new RefillCompleteView(this,
				type, channel.resRefillCopnGiveAndUse.resRefilledAmount);
		RefillCompleteView.SetOKButton(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setResult(RefillCouponActivity.REFILL_RESPONSE_CODE);
				finish();
			}
		});

		info.setVisibility(View.GONE);
		// Inserting at index 0 puts the completion view above the layout's existing children, and
		// the info line is hidden.
		mInfoViewLayout.addView(refillCompleteView, 0);
		mInfoViewLayout.setVisibility(View.VISIBLE);
	}
}
