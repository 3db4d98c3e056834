/*
 * Lets the user pick a recipient for a refill coupon in one of three ways: typing a mobile number
 * into three fields, choosing from recent gift recipients, or using the contact button. Coupon
 * data is copied from static fields of RefillSendGiftActivity during inflation, so the activity
 * must fill them before this view is created. The recent-gift list is requested from the server in
 * init. It is filled asynchronously with decrypted numbers and dates matched against local
 * contacts. Once a number is chosen, a RefillCouponSendGiftInfoView is stacked on the layout to
 * confirm and send the gift.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.infoview.sentgift.data.Async;
import com.skt.tservice.infoview.sentgift.data.LatestGiftData;
import com.skt.tservice.infoview.sentgift.data.LatestGiftListAdapter;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnLatestGiveListSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnLatestGiveListSelectList;
import com.skt.tservice.network.protocol.ProtocolRefillCopnLatestGiveListSelect;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

public class RefillCouponSendGiftView extends LinearLayout implements
		View.OnClickListener, TextWatcher, View.OnKeyListener, AdapterView.OnItemClickListener {
	private Context mContext = null;
	private View mContentView = null;
	private Button mContactBtn;
	private Button mCancelBtn;
	private Button mOKBtn;
	private EditText mPhoneNumLeft;
	private EditText mPhoneNumMid;
	private EditText mPhoneNumRight;
	private TextView mCreateCouponTextView;
	private TextView mCouponIDTextView;
	private TextView mCouponDateTextView;
	private TextView mCouponDdayTextView;
	private LinearLayout mLayout;
	private ListView mLatestGiftListView;
	private TextView mLatestGiftTextView;
	private LatestGiftListAdapter mLatestGiftListAdapter;
	/**
	 * Created empty in init before the request goes out, so the response listener can always
	 * append to it.
	 */
	private ArrayList<LatestGiftData> mLatestGiftDataList;
	private String mPhoneNumber = "";
	private String mUserName	= "";
	private String mCouponID	= "";
	private String mCouponCreateDate	= "";
	private String mCouponStartDate	= "";
	private String mCouponEndDate	= "";
	private String mAuditDtm = "";
	private String mCustNum = "";
	private String mSvcMgmtNum = "";
	private ProtocolRefillCopnLatestGiveListSelect mProtocolRefillCopnLatestGiveListSelect = new ProtocolRefillCopnLatestGiveListSelect();

	/**
	 * Constructor used for XML inflation; all setup happens in init().
	 */
	public RefillCouponSendGiftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	private void init() {
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.refillcoupon_sendgift_view, this);
		// Must run before the ID and date views are filled below, since it copies the coupon
		// fields they display.
		getString();
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		mLayout = (LinearLayout) findViewById(R.id.Layout);
		mContactBtn = (Button) findViewById(R.id.refill_btn_contact);
		mCancelBtn = (Button) findViewById(R.id.refill_sentgift_btn_Cancel);
		mOKBtn = (Button) findViewById(R.id.refill_sentgift_btn_Next);
		mCreateCouponTextView = (TextView) findViewById(R.id.refill_coupon_Create_TextView);
		mCouponIDTextView = (TextView) findViewById(R.id.refill_coupon_ID_TextView);
		mCouponDateTextView = (TextView) findViewById(R.id.refill_coupon_Date_TextView);
		mCouponDdayTextView = (TextView) findViewById(R.id.refill_Coupon_Dday_TextView);

		// Only null is checked here, so an empty string is still passed to DateUtil.
		if(mCouponCreateDate != null){
			mCreateCouponTextView.setText(DateUtil.getDateFormat(mCouponCreateDate));
		}
		mCouponIDTextView.setText(mCouponID);
		if(mCouponStartDate != null && mCouponEndDate != null){
			mCouponDateTextView.setText(
					DateUtil.getDateFormatYYMMDD(mCouponStartDate) +
					"~" +
					DateUtil.getDateFormatYYMMDD(mCouponEndDate));
			mCouponDdayTextView.setText(DateUtil.getCompareDate(mCouponEndDate) + "일 남음");
		}
		
		mPhoneNumLeft = (EditText) findViewById(R.id.refill_sent_gift_num_left);
		mPhoneNumMid = (EditText) findViewById(R.id.refill_sent_gift_num_mid);
		mPhoneNumRight = (EditText) findViewById(R.id.refill_sent_gift_num_right);
		mLatestGiftListView = (ListView) findViewById(R.id.refill_latestGift_ListView);
		mLatestGiftTextView = (TextView) findViewById(R.id.refill_latestGift_TextView);

		mContactBtn.setOnClickListener(this);
		mCancelBtn.setOnClickListener(this);
		mOKBtn.setOnClickListener(this);
		mPhoneNumLeft.addTextChangedListener(this);
		mPhoneNumMid.addTextChangedListener(this);
		mPhoneNumRight.addTextChangedListener(this);
		// Only the middle and right fields get the key listener, because backspace from the left
		// field has no earlier field to return to.
		mPhoneNumMid.setOnKeyListener(this);
		mPhoneNumRight.setOnKeyListener(this);
		mLatestGiftListView.setOnItemClickListener(this);
		
		mLatestGiftDataList = new ArrayList<LatestGiftData>();
		// The response fills mLatestGiftDataList and calls latestList().
		mProtocolRefillCopnLatestGiveListSelect.request(mContext, mRefillCopnLatestGiveListResponseListener, null);
	}

	private void getString() {
		mCouponID		= RefillSendGiftActivity.couponID;
		mCouponCreateDate		= RefillSendGiftActivity.couponCreate;
		mCouponStartDate		= RefillSendGiftActivity.couponStartDate;
		mCouponEndDate			= RefillSendGiftActivity.couponEndDate;
		mAuditDtm = RefillSendGiftActivity.couponAuditDtm;
		mCustNum = RefillSendGiftActivity.couponCustNum;
		mSvcMgmtNum = RefillSendGiftActivity.couponSvcMgmtNum;
		
		LogUtils.d("ID", "ID : "+mCouponID);
		LogUtils.d("CreateDate", "CreateDate : "+mCouponCreateDate);
		LogUtils.d("AuditDtm", "AuditDtm : "+mAuditDtm);
		LogUtils.d("CustNum", "CustNum : "+mCustNum);
		LogUtils.d("SvcMgmtNum", "SvcMgmtNum : "+mSvcMgmtNum);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refill_btn_contact: {
			// Passes every coupon field to Async, tagged "Refill", and starts it.
			Async refillGiftAsync = new Async(getContext(),"Refill", mCouponID, mCouponCreateDate, mCouponStartDate, mCouponEndDate, mAuditDtm, mCustNum, mSvcMgmtNum);
			refillGiftAsync.execute();
			}
			break;
		case R.id.refill_sentgift_btn_Cancel:
			RefillCouponCancelDialog.showPopupDialog(mContext, RefillCouponCancelDialog.REFILLCOUPON_SENTGIFT);
			RefillCouponCancelDialog.SetOKButton(new OnClickListener() {
				@Override
				public void onClick(View v) {
					((RefillSendGiftActivity)mContext).RefillSendGiftActivityFinish();
				}
			});
			break;
		case R.id.refill_sentgift_btn_Next:
			// Joins the three fields without separators, so "010" + "1234" + "5678" gives
			// "01012345678". It then looks that number up in contacts, and an empty result becomes
			// the default friend label.
			mPhoneNumber = mPhoneNumLeft.getText().toString() + mPhoneNumMid.getText().toString() + mPhoneNumRight.getText().toString();
			mUserName = RefillGetContactName.getName(mContext, mPhoneNumber);
			if(mUserName.equals("")){
				mUserName = "소중한 친구";
			}
			InfoView();
			break;
		default:
			break;
		}
	}
	
	private void InfoView(){
		// Added at index 0 of mLayout, so the confirmation panel comes before the entry form. The
		// soft keyboard is hidden using the right field's window token.
		RefillCouponSendGiftInfoView InfoView = new RefillCouponSendGiftInfoView(
				mContext, mUserName, mPhoneNumber, mCouponID, mCouponCreateDate, mCouponStartDate, mCouponEndDate, mAuditDtm, mCustNum, mSvcMgmtNum);
		mLayout.addView(InfoView,0);
		InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE); 
		imm.hideSoftInputFromWindow(mPhoneNumRight.getWindowToken(), 0); 
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {
	}
	
	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3) {
	}
	
	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
		// Auto-advance: three characters in a focused left field move focus to the middle field,
		// and four in a focused middle field move it to the right.
		if (mPhoneNumLeft.hasFocus() && mPhoneNumLeft.length() >= 3) {
			mPhoneNumMid.requestFocus(0);
		}
		if (mPhoneNumMid.hasFocus() && mPhoneNumMid.length() >= 4) {
			mPhoneNumRight.requestFocus(0);
		}
		// Requires at least 3, 3 and 4 characters, and the left text must equal one listed prefix
		// exactly. For example, "010", "123", "4567" enables the button, while "012" or "0101"
		// keep it off.
		if (mPhoneNumLeft.length() >= 3 && mPhoneNumMid.length() >= 3 && mPhoneNumRight.length() >= 4) {
			// the next button is only enabled for a known mobile prefix
			String phoneNumberString[] = { "010", "011", "016", "017", "018", "019" };
			// Cleared before the loop, so the button ends enabled only if some prefix matched.
			mOKBtn.setEnabled(false);
			for(int num = 0; num <= phoneNumberString.length-1; num++){
				if (mPhoneNumLeft.getText().toString().equals(phoneNumberString[num])) {
					mOKBtn.setEnabled(true);
				}
			}
		} else {
			mOKBtn.setEnabled(false);
		}
	}
	
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent arg2) {
		// Only key-down events count, so one backspace press moves focus once rather than twice.
		if (arg2.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		// Backspace with the cursor at position 0 of the middle field jumps to the left field; the
		// right field does the same toward the middle.
		if (mPhoneNumMid.hasFocus()) {
			int cursor = mPhoneNumMid.getSelectionStart();
			if (keyCode == KeyEvent.KEYCODE_DEL && cursor == 0) {
				mPhoneNumLeft.requestFocus(0);
			}
		}
		if (mPhoneNumRight.hasFocus()) {
			int cursor = mPhoneNumRight.getSelectionStart();
			if (keyCode == KeyEvent.KEYCODE_DEL && cursor == 0) {
				mPhoneNumMid.requestFocus(0);
			}
		}

		// Returning false leaves the key event unconsumed.
		return false;
	}

	/**
	 * With entries, shows the list over a freshly built adapter and hides the empty-state text;
	 * otherwise shows the text and hides the list.
	 */
	public void latestList() {
		if (mLatestGiftDataList != null && mLatestGiftDataList.size() > 0) {
			mLatestGiftTextView.setVisibility(INVISIBLE);
			mLatestGiftListView.setVisibility(VISIBLE);

			mLatestGiftListAdapter = new LatestGiftListAdapter(mContext, R.layout.latest_gift_row, mLatestGiftDataList);
			mLatestGiftListView.setAdapter(mLatestGiftListAdapter);
		} else {
			mLatestGiftTextView.setVisibility(VISIBLE);
			mLatestGiftListView.setVisibility(INVISIBLE);
		}
	}

	private ProtocolObjectResponseListener<ResRefillCopnLatestGiveListSelect> mRefillCopnLatestGiveListResponseListener = new ProtocolObjectResponseListener<ResRefillCopnLatestGiveListSelect>() {
		
		@Override
		public int OnResultSuccess(int msgID, ResRefillCopnLatestGiveListSelect obj) {
			LogUtils.d("test","OnResultSuccess");
			// For each entry, the number and date are decrypted and the number is looked up in
			// contacts, defaulting to the friend label. If decryption throws, that entry is
			// skipped and the loop continues.
			for(ResRefillCopnLatestGiveListSelectList data : obj.latestGiveList){
				String name;
				try {
					name = RefillGetContactName.getName(mContext, EncryptSDK.decrypt(data.resGiftMDN));
					if(name.equals("")){
						name = "소중한 친구";
					}
					mLatestGiftDataList.add(new LatestGiftData(
							name,
							EncryptSDK.decrypt(data.resGiftDate),null,
							EncryptSDK.decrypt(data.resGiftMDN)));
					
					LogUtils.d("test","name : " + name);
					LogUtils.d("test","MDN : " + EncryptSDK.decrypt(data.resGiftMDN));
					LogUtils.d("test","date : " + EncryptSDK.decrypt(data.resGiftDate));
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// Called once per entry, rebuilding the adapter each time. An empty response never
				// reaches it, so the views keep their layout visibility.
				latestList();
			}
			return 0;
		}
		
		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			// Both failure callbacks only log, leaving the recent-gift area as the layout set it.
			LogUtils.d("test","OnResultFailed");
			return 0;
		}
		
		@Override
		public int OnRequestFailed() {
			LogUtils.d("test","OnRequestFailed");
			return 0;
		}
	};

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		// Takes the stored name and decrypted number of the tapped row. The adapter exists here
		// because rows only appear after latestList has set it.
		mUserName = mLatestGiftListAdapter.getItem(position).mName;
		mPhoneNumber = mLatestGiftListAdapter.getItem(position).mNumber;
		InfoView();
	}

}
