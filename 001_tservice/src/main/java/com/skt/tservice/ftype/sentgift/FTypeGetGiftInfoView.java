/*
 * Builds the screen for asking another user to send data, then sends that request to the server.
 * Each constructor stores the recipient and an optional amount, then calls init, which inflates
 * the layout, fills in the text and picks the starting amount. It then calls message, which hides
 * two sections. The user can pick another amount from a popup. The send button passes the
 * dash-free number and the chosen amount to ProtocolGetGift. The response listener either puts a
 * FTypeGiftCompleteView on top of the layout or shows the error in the shared no-use panel.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.common.control.SelectPopupDialog;
import com.skt.tservice.ftype.UITestFlag;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.dialog.SentGiftFailedDialog;
import com.skt.tservice.network.common_model.tinfobar.model.ResGetGift;
import com.skt.tservice.network.protocol.ProtocolGetGift;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

public class FTypeGetGiftInfoView extends LinearLayout implements View.OnClickListener {

	private static final String LOG_NAME = FTypeGetGiftInfoView.class.getSimpleName();

	/**
	 * Static, so every instance shares these two views; each init overwrites them, and noUse
	 * writes into the views of the most recently built instance.
	 */
	private static LinearLayout mInfoNoUseLayout;
	private static TextView mNoUseTextView;

	private LinearLayout layout_View;
	private RelativeLayout mDataBoxDialogLayout;
	private LinearLayout mSentGiftUserNameLayout;
	private LinearLayout mSentGiftDataInfoLayout;
	private Button mGiftNextBtn;
	private Button mGiftCancelbtn;
	private TextView mUserNameTextView;
	private TextView mUserPhoneNumberTextView;
	private TextView mGetGiftDataTextView;
	private TextView mGiftBottomTextViewFirst;
	private TextView mGiftBottomTextViewSecond;
	private TextView mDataInfoNameTextView;
	private LinearLayout mNoPasswordLayout;
	private LinearLayout myData;

	View mContentView = null;

	private SelectPopupDialog popup;
	private ArrayList<String> arrlist = new ArrayList<String>();
	/**
	 * Position of the last popup choice. The starting value 9 is the last entry in the popup list,
	 * which is 100MB.
	 */
	private int index = 9;
	private String mSelectData;
	private String mGetData;

	private TextView mGiftUserTitleTextView;
	private TextView mGiftUserContentsTextView;
	private TextView mGiftUserDataTextView;

	private Context mContext;
	private String mUserName;
	private String mUserPhoneNumber;
	private LinearLayout mGetGiftMessageLayout;

	private String mDataAmount = "";
	/**
	 * Code passed to SentGiftFailedDialog when send is pressed with no amount selected.
	 */
	private String NO_DATA = "2";

	private String[] mData = {"1GB", "900MB", "800MB", "700MB", "600MB", "500MB", "400MB", "300MB", "200MB", "100MB"};

	private ProtocolGetGift mProtocolGetGift = new ProtocolGetGift();
	ProtocolObjectResponseListener<ResGetGift> mProtocolGetGiftResponseListener = new ProtocolObjectResponseListener<ResGetGift>() {
		@Override
		public int OnRequestFailed() {
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - OnRequestFailed");
			return 0;
		}

		@Override
		public int OnResultSuccess(int msgID, ResGetGift resObject) {
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - OnResultSuccess");
			// A UITestFlag.dataGet of zero or more replaces the server result: 0 sends the call
			// through OnResultFailed with a forced message, and any positive value goes to
			// success.
			if (UITestFlag.dataGet >= 0) {
				if (UITestFlag.dataGet == 0) {
					OnResultFailed(0, "강제실패", "강제실패");
				} else {
					success();
				}
			} else {
				String mPushYN = "";
				try {
					// If decryption throws, mPushYN stays "", so the screen falls through to the
					// "NoGetGift" completion view.
					mPushYN = EncryptSDK.decrypt(resObject.resPushYN);
					LogUtils.d("PUSH", "PUSH : " + mPushYN);
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				if (mPushYN.equals("Y")) {
					// Inserting at index 0 puts the completion view first in layout_View, ahead of
					// the form children.
					FTypeGiftCompleteView giftCompleteView = new FTypeGiftCompleteView(mContext, mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData, "GetGift");
					layout_View.addView(giftCompleteView, 0);
				} else {
					FTypeGiftCompleteView giftCompleteView = new FTypeGiftCompleteView(mContext, mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData, "NoGetGift");
					layout_View.addView(giftCompleteView, 0);
				}
			}
			return 0;
		}

		private int success() {
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - success");
			// The test flag UITestFlag.mms picks the completion variant here in place of the
			// decrypted push flag: false gives "GetGift", true gives "NoGetGift".
			if (UITestFlag.mms == false) {
				FTypeGiftCompleteView giftCompleteView = new FTypeGiftCompleteView(mContext, mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData, "GetGift");
				layout_View.addView(giftCompleteView, 0);
			} else {
				FTypeGiftCompleteView giftCompleteView = new FTypeGiftCompleteView(mContext, mUserNameTextView.getText().toString(), mUserPhoneNumber, mSelectData, "NoGetGift");
				layout_View.addView(giftCompleteView, 0);
			}
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d(LOG_NAME, "mResponseSentGiftInfoListener - OnResultFailed"
							+ "\terrorCode: " + errorCode
							+ "\terrorMsg: " + errorMsg
			);

			// Test flag forces success; error code 2009 is ignored, other errors are shown
			if (UITestFlag.dataGet == 1) {
				success();
			} else {
				// Comparing from the literal keeps a null errorCode from throwing; errors other
				// than 2009 show errorMsg in the no-use panel. With dataGet 0, the forced code is
				// not 2009, so the panel shows the forced message.
				if (!"2009".equals(errorCode)) {
					noUse(errorMsg);
				}
			}
			return 0;
		}
	};

	/**
	 * Leaves mUserName null and mDataAmount empty, so init shows the default 100MB.
	 */
	public FTypeGetGiftInfoView(Context context, String userPhoneNumer) {
		super(context);
		this.mContext = context;
		this.mUserPhoneNumber = userPhoneNumer;

		// init must run first, because message uses views that init looks up.
		init(); // init을 먼저
		message(); // message 삽입
	}

	public FTypeGetGiftInfoView(Context context, String userName, String userPhoneNumer) {
		super(context);
		this.mContext = context;
		this.mUserName = userName;
		this.mUserPhoneNumber = userPhoneNumer;

		init();
		message();
	}

	public FTypeGetGiftInfoView(Context context, String userName, String userPhoneNumer, String dataAmount) {
		super(context);
		this.mContext = context;
		this.mUserName = userName;
		this.mUserPhoneNumber = userPhoneNumer;
		this.mDataAmount = dataAmount;

		init();
		message();
	}

	/**
	 * Called only after init has assigned mNoPasswordLayout and myData; before that they are null.
	 */
	private void message() {

		// 서비스 비밀번호가 설정되지 않았을 경우 안내
		mNoPasswordLayout.setVisibility(View.GONE);

		// 내 데이터
		myData.setVisibility(View.GONE);
	}

	private void init() {
		// Inflating with this as the root attaches the layout to this view, so the findViewById
		// calls below search it.
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.ftype_sentgift_infoview_activity, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);

		mNoPasswordLayout = (LinearLayout) findViewById(R.id.noPasswordSetting_Layout);
		myData = (LinearLayout) findViewById(R.id.myData);
		layout_View = (LinearLayout) findViewById(R.id.getgift_layout_View);
		mDataBoxDialogLayout = (RelativeLayout) findViewById(R.id.dataBox_dialog_layout);
		mSentGiftUserNameLayout = (LinearLayout) findViewById(R.id.user_Name_Layout);
		mSentGiftDataInfoLayout = (LinearLayout) findViewById(R.id.sentGift_Data_Info_Layout);
		mGiftNextBtn = (Button) findViewById(R.id.sentgift_Info_btn_SentGift);
		mGiftCancelbtn = (Button) findViewById(R.id.sentgift_Info_btn_Cancel);
		mUserNameTextView = (TextView) findViewById(R.id.user_name);
		mUserPhoneNumberTextView = (TextView) findViewById(R.id.user_PhoneNumber);
		mGetGiftDataTextView = (TextView) findViewById(R.id.sentGift_data_TextView);
		mGiftBottomTextViewFirst = (TextView) findViewById(R.id.gift_bottom_TextView_First);
		mGiftBottomTextViewSecond = (TextView) findViewById(R.id.gift_bottom_TextView_Second);
		mDataInfoNameTextView = (TextView) findViewById(R.id.data_Info_Name_Blue_TextView);

		// These assignments replace the shared static views with the ones from this instance.
		mInfoNoUseLayout = (LinearLayout) findViewById(R.id.InfoNoUseLayout);
		mNoUseTextView = (TextView) findViewById(R.id.noUseTextView);

		mUserNameTextView.setText(mUserName);
		// The second argument is true when the number is not found in the device contacts.
		mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, !FTypeMemberItemUtil.HasContactList(mContext, mUserPhoneNumber)));

		mGiftNextBtn.setOnClickListener(this);
		mGiftCancelbtn.setOnClickListener(this);
		mDataBoxDialogLayout.setOnClickListener(this);

		mGiftUserTitleTextView = (TextView) findViewById(R.id.gift_info_Title);
		mGiftUserContentsTextView = (TextView) findViewById(R.id.gift_info_Contents);
		mGiftUserDataTextView = (TextView) findViewById(R.id.gift_info_data_TextView);

		mSentGiftDataInfoLayout.setVisibility(View.VISIBLE);

		mGiftNextBtn.setText("조르기");
		mGiftUserTitleTextView.setText("조르기 받는 분");
		mGiftUserContentsTextView.setText("조르기 메시지 내용");
		mGiftUserDataTextView.setText("조르기 할 데이터");
		mGiftBottomTextViewFirst.setText("수신하는 사용자의 상황에 따라 데이터 데이터 조르기가 불가능 할 수도 있습니다.");

		mGiftBottomTextViewSecond.setText("조르기 후 취소 불가합니다.");

		// The amount becomes both the shown text and the value sent. "1024" becomes "1GB", "300"
		// becomes "300MB", and null or "" falls back to "100MB".
		if (mDataAmount != null && !mDataAmount.equals("")) {
			if (mDataAmount.equals("1024")) {
				mGetData = "1GB";
				mSelectData = "1GB";
				mGetGiftDataTextView.setText("1GB");
			} else {
				mGetData = mDataAmount + "MB";
				mSelectData = mGetData;
				mGetGiftDataTextView.setText(mSelectData);
			}
		} else {
			mGetData = "100MB";
			mSelectData = "100MB";
			mGetGiftDataTextView.setText("100MB");
		}

		// Must come after mGetData is set above, because the message text includes it.
		setMessage();
	}

	private void setMessage() {
		// The device's own number, from DeviceUtil.getMDN, and the current mGetData are built into
		// colored HTML. It is rebuilt each time the amount changes.
		mDataInfoNameTextView.setText(Html.fromHtml(
						"<font color='#189cac'>" + DeviceUtil.getMDN(mContext)
								+ "</font><font color='#888887'>님이 고객님께 </font>"
								+ "<font color='#4c4c4c'>" + mGetData + "</font>"
								+ "<font color='#888887'> 의 데이터 조르기를 보냈습니다.</font>"));
	}

	/**
	 * Static, so the response listener can call it. It needs at least one instance to have run
	 * init, or the static views are null.
	 */
	public static void noUse(String contents) {
		mInfoNoUseLayout.setVisibility(View.VISIBLE);
		mNoUseTextView.setText(contents);
		// Making the panel clickable lets it take touches instead of the views beneath it.
		mInfoNoUseLayout.setClickable(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.dataBox_dialog_layout:
				showSelectPopupDialog(mContext);
				break;
			case R.id.sentgift_Info_btn_SentGift:
				// The constructors always set mSelectData, so this branch guards against an empty
				// value.
				if (mSelectData == null || mSelectData.equals("")) {
					SentGiftFailedDialog.showPopupDialog(mContext, NO_DATA, "조르기 할 데이터를 선택해주세요.");
				} else {
					// Dashes are removed before sending, so "010-1234-5678" is sent as
					// "01012345678".
					String mPhoneNumber = mUserPhoneNumber.replaceAll("-", "");

					LogUtils.d(LOG_NAME, "call mProtocolGetGift.request(mContext, " + mPhoneNumber + "(mPhoneNumber), " + mSelectData + "(mSelectData), mProtocolGetGiftResponseListener, null);");

					mProtocolGetGift.request(mContext, mPhoneNumber, mSelectData, mProtocolGetGiftResponseListener, null);
				}
				break;
			case R.id.sentgift_Info_btn_Cancel:
				DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
				mDataBoxCancelDialog.SetOKButton(new Button.OnClickListener() {
					@Override
					public void onClick(View v) {
						((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
					}
				});
				DataBoxCancelDialog.showPopupDialog(mContext, "GetGift");
				break;
			default:
				break;
		}

	}

	public void showSelectPopupDialog(Context context) {
		String getData;

		// The list is cleared and rebuilt on every open, so repeated opens do not add duplicate
		// entries.
		arrlist.clear();
		// Counts down so the list runs from largest to smallest. i=10 gives "1GB", not "1000MB",
		// and i=3 gives "300MB", for ten entries.
		for (int i = 10; i >= 1; i--) {
			if (i == 10) {
				getData = "1GB";
			} else {
				getData = i * 100 + "MB";
			}
			arrlist.add(getData);
		}

		// A new dialog is made on each open. The popup field keeps only the latest one.
		popup = new SelectPopupDialog(context
				, "데이터 선택"
				, arrlist
				, false
				, true);

		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// One choice updates the value sent, the displayed amount and the message text
				// together, so they stay the same.
				index = position;
				mSelectData = arrlist.get(position);
				mGetGiftDataTextView.setText(arrlist.get(position));
				mGetData = arrlist.get(position);
				setMessage();
			}
		});
		popup.show();
	}
}
