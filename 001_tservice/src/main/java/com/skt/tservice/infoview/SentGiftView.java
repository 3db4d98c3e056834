/*
 * Builds a gift-sending screen where three fields take a phone number in prefix, middle and last
 * parts, a list shows recent gifts, and buttons open contacts, cancel, continue or switch to a
 * shared-data screen. On construction it sends two requests: a join-status check and a gift-info
 * lookup of type "1" for the device's own number. The own-number response fills static fields (own
 * service number, product id, giftable and remaining amounts) and the recent-gift list, or shows a
 * no-use panel. Typing a number, picking a row or checking() sends a type "2" lookup for the
 * recipient, whose response stores the recipient's ids statically and, when giftable, inserts a
 * SentGiftInfoView at the top of the layout. isFypeJoin and mNoUseShown let the join answer decide
 * the panel whichever response comes first.
 */
package com.skt.tservice.infoview;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.dialog.InformationDialog;
import com.skt.tservice.infoview.sentgift.data.Async;
import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.LatestGiftData;
import com.skt.tservice.infoview.sentgift.data.LatestGiftListAdapter;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;
import com.skt.tservice.infoview.sentgift.view.SentGiftInfoView;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeJoin;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfoList;
import com.skt.tservice.network.protocol.ProtocolFTypeIsJoin;
import com.skt.tservice.network.protocol.ProtocolGiftInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

/**
 * Phone-number entry and recent-gift list for the gift screen. Many results are static,
 * so the most recently built instance's responses overwrite what the static getters
 * see.
 */
public class SentGiftView extends LinearLayout implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener, View.OnKeyListener {

	private Context mContext;
	private View mContentView = null;
	private LinearLayout mBottomLayout, mNoUseTitleLayout, mInputLayout;
	private LinearLayout mNoUseLayout;
	private LinearLayout mLayoutView,mSharedLayout;
	private TextView mNoUseTextView, mLatestGiftTextView;
	private EditText mPhoneNumLeft, mPhoneNumMid, mPhoneNumRight;
	private Button mBtnContact, mBtnCancel;
	private Button mBtnNext, mSharedBtn;
	/**
	 * Static, so these are shared by every instance and read by other classes through the getters
	 * below; whichever response wrote last is what they return.
	 */
	private static String mMySvcMgmtNum, mMyProdId, mYourSvcMgmtNum, mYourProdId;
	private String mUserPhoneNumber = "";
	private String mUserName = "";
	private String mPhoneNumber, mMdn, mName, mDataAmount;
	private TextView mGiftTitle;
	private static boolean mErrorCode = false;
	/**
	 * Set true by a successful own-number response and cleared after onWindowFocusChanged runs
	 * checking(), so one response allows at most one checking() run.
	 */
	private boolean isCheck = false;
	private static String mRemainDataAmount = "";

	private String mTarget = "";
	/**
	 * Giftable amount decrypted from the own-number response; it is passed to each
	 * SentGiftInfoView and returned by getData().
	 */
	static String mMyData;
	private ArrayList<LatestGiftData> mLatestGiftDatalist;
	private ListView mLatestGiftListView;
	private LatestGiftListAdapter mLatestGiftListAdapter;
	private boolean mMessageChecked = false;

	private static SentGiftView instance = null;

	/**
	 * One static protocol object serves both the own-number and recipient lookups for all
	 * instances.
	 */
	private static ProtocolGiftInfo mProtocolGiftInfo = new ProtocolGiftInfo();

	private ProtocolFTypeIsJoin mProtocolFTypeIsJoin = new ProtocolFTypeIsJoin();
	private boolean isFypeJoin = false;
	/**
	 * Records that the no-use panel was shown, so a later join answer of "Y" knows to replace it
	 * with the shared-data panel.
	 */
	private boolean mNoUseShown = false;

	public SentGiftView(Context context, AttributeSet attrs) {
		super(context);
		mContext = context;
		// Views are inflated and listeners wired before the requests go out, so the response
		// callbacks always find their views.
		init();
		giftInfoRequest();
	}

	public void giftInfoRequest() {
		
		String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
		
		// isFypeJoin stays false until this response succeeds. noUse reads it when called, so if
		// the gift-info answer arrives first, the no-use panel shows until the join answer arrives.
		mProtocolFTypeIsJoin.request(this.mContext, mResponseIsFTypeJoin, null);
		// Own-number lookup; its answer goes to mResponseMyGiftInfoListener, which fills the
		// static own-side fields and the recent list.
		mProtocolGiftInfo.request(mContext, mMyPhoneNumber, "1", true,
				mResponseMyGiftInfoListener, null);
	}

	private void init() {
		// Passing this as the root attaches the layout to this view, so the findViewById calls
		// below search it.
		mContentView = LayoutInflater.from(mContext).inflate(
				R.layout.activity_sentgift, this);
		
		FontUtil.getInstance(mContext).setCustomTypeFont(this);


		mNoUseLayout = (LinearLayout) findViewById(R.id.no_Use_Layout);
		mLayoutView = (LinearLayout) findViewById(R.id.LayoutView);
		mBottomLayout = (LinearLayout) findViewById(R.id.bottom_Layout);
		mNoUseTextView = (TextView) findViewById(R.id.no_Use_TextView);

		mGiftTitle = (TextView) findViewById(R.id.sent_gift_Title);

		mPhoneNumLeft = (EditText) findViewById(R.id.sent_gift_num_left);
		mPhoneNumMid = (EditText) findViewById(R.id.sent_gift_num_mid);
		mPhoneNumRight = (EditText) findViewById(R.id.sent_gift_num_right);

		mBtnContact = (Button) findViewById(R.id.btn_contact);

		mBtnNext = (Button) findViewById(R.id.sentgift_btn_Next);
		mBtnCancel = (Button) findViewById(R.id.sentgift_btn_Cancel);

		mNoUseTitleLayout = (LinearLayout) findViewById(R.id.noUse_gift_Title);

		mLatestGiftListView = (ListView) findViewById(R.id.latestGift_ListView);

		mLatestGiftTextView = (TextView) findViewById(R.id.latestGift_TextView);

		mInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
		
		mSharedLayout = (LinearLayout) findViewById(R.id.dataSharedLayout);
		mSharedBtn = (Button) findViewById(R.id.dataSharedBtn);
		

		mGiftTitle
				.setText("데이터 선물하기가 가능합니다. 선물할 번호를 넣어주세요.");
		mGiftTitle.setVisibility(View.VISIBLE);

		mSharedBtn.setOnClickListener(this);
		
		mBtnContact.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mLatestGiftListView.setOnItemClickListener(this);
		mPhoneNumLeft.addTextChangedListener(this);
		mPhoneNumMid.addTextChangedListener(this);
		mPhoneNumRight.addTextChangedListener(this);
		mPhoneNumMid.setOnKeyListener(this);
		mPhoneNumRight.setOnKeyListener(this);
		// Filled only by the own-number response and never cleared, so a repeated response appends
		// its entries again.
		mLatestGiftDatalist = new ArrayList<LatestGiftData>();

	}

	/**
	 * Joined users get the shared-data panel with the input and title hidden, and contents is
	 * ignored; everyone else gets the no-use panel showing contents. That is why the join listener
	 * can pass null.
	 */
	public void noUse(String contents) {
		if(isFypeJoin){
			mInputLayout.setVisibility(View.INVISIBLE);
			mGiftTitle.setVisibility(View.INVISIBLE);
			mSharedLayout.setVisibility(View.VISIBLE);
			mSharedLayout.setClickable(true);
		}
		
		else{
			mNoUseLayout.setVisibility(View.VISIBLE);
			mNoUseLayout.setClickable(true);
			mNoUseTextView.setText(contents);
			mNoUseShown = true;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_contact:

			
			new Async(getContext(),"SentGift").execute();

			break;

		case R.id.sentgift_btn_Cancel:
			
			DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			
			// The OK action casts mContext to SentGiftActivity, so this view must live inside that
			// activity or the cast throws ClassCastException.
			mDataBoxCancelDialog.SetOKButton(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					((SentGiftActivity) mContext).SentGiftActivityFinish();
				}
			});
			
			DataBoxCancelDialog.showPopupDialog(mContext, "SentGift");
			
	
			
			break; 
			

		case R.id.sentgift_btn_Next:

			infoView();

			break;

		case R.id.dataSharedBtn :
			
			// Opens the shared-data gift screen and then finishes the current activity, with the
			// same SentGiftActivity cast as above.
			Intent intent = new Intent();
			intent.setClass(mContext, FTypeSentGiftActivity.class);
			mContext.startActivity(intent);
			((SentGiftActivity) mContext).SentGiftActivityFinish();
			break;
			
			
		default:
			break;
		}
	}

	/**
	 * Takes the recipient held by SentGiftActivity's static getters and, only when an MDN exists,
	 * sends the recipient lookup. Here the display number is the raw MDN, not the dashed form
	 * infoView() builds.
	 */
	public void checking() {
		mMdn = SentGiftActivity.getMDN();
		mName = SentGiftActivity.getName();
		mDataAmount = SentGiftActivity.getDataAmount();

		if (mMdn != null) {
			mPhoneNumber = mMdn;
			mUserPhoneNumber = mPhoneNumber;
			mProtocolGiftInfo.request(mContext, mPhoneNumber, "2", false,
					mResponseSentGiftInfoListener, null);
		}
	}

	/**
	 * Joins the three fields with dashes for display and strips the dashes for the request; for
	 * example "010", "1234" and "5678" give "010-1234-5678" for display and "01012345678" for the
	 * request.
	 */
	public void infoView() {
		mUserPhoneNumber = new StringBuilder(mPhoneNumLeft.getText().toString())
				.append("-").append(mPhoneNumMid.getText().toString())
				.append("-").append(mPhoneNumRight.getText().toString())
				.toString();
		mPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
		mProtocolGiftInfo.request(mContext, mPhoneNumber, "2", false,
				mResponseSentGiftInfoListener, null);
	}

	/**
	 * Shows the list when it has entries and the empty-state text otherwise; a new adapter is
	 * built on each call.
	 */
	public void latestList() {

		if (mLatestGiftDatalist != null && mLatestGiftDatalist.size() > 0) {
			mLatestGiftTextView.setVisibility(View.INVISIBLE);
			mLatestGiftListView.setVisibility(View.VISIBLE);
			mLatestGiftListAdapter = new LatestGiftListAdapter(mContext,
					R.layout.latest_gift_row, mLatestGiftDatalist);
			mLatestGiftListView.setAdapter(mLatestGiftListAdapter);
		} else {
			mLatestGiftTextView.setVisibility(View.VISIBLE);
			mLatestGiftListView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// checking() runs only when the activity reports checking, an own-number response has
		// arrived and GetGiftView reports checked; setChecking() below is called on every focus
		// change.
		if (SentGiftActivity.isChecking()) {
			if (isCheck == true && GetGiftView.isChecked() == true) {
				checking();
				isCheck = false;
			}
		}
		SentGiftActivity.setChecking();
	}

	/**
	 * Handles the recipient lookup: it stores the recipient's ids and shows either the gift detail
	 * view or an information dialog.
	 */
	ProtocolObjectResponseListener<ResGiftInfo> mResponseSentGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>() {

		@Override
		public int OnResultSuccess(int arg0, ResGiftInfo res) {

			String data = "";

			try {

				// When the amount field is null, data stays empty, so a non-giftable answer always
				// falls into the dialog branch below.
				if (res.data_gift_psbl_qty != null) {
					data = EncryptSDK.decrypt(res.data_gift_psbl_qty);
				}

				mYourSvcMgmtNum = EncryptSDK.decrypt(res.resSvcMgmtNum);
				mYourProdId = EncryptSDK.decrypt(res.resProdId);

				// For a giftable recipient the contacts cache is reset and reloaded, so the name
				// lookup for the digits-only number sees current contacts.
				if (EncryptSDK.decrypt(res.gift_psbl_yn).equals("Y")) {
					ContactsList.getInstance().setreset();
					PhoneCursor phonecursor = new PhoneCursor(mContext);
					phonecursor.getData();
					mUserName = ContactsList.getInstance().getName(
							mPhoneNumber);

					SentGiftInfoView sentGiftInfoView = new SentGiftInfoView(
							mContext, mUserName, mUserPhoneNumber, mMyData,
							mName, mDataAmount);

					// Index 0 places the detail view above the existing children of the layout.
					mLayoutView.addView(sentGiftInfoView, 0);

				}

				else {

					// The dialog appears when no amount came back or an error code is present;
					// otherwise nothing is shown.
					if (data == null || data.equals("")
							|| EncryptSDK.decrypt(res.err_cd).length() > 0) {
						InformationDialog.showPopupDialog(mContext, "SentGift",
								"");
					}

				}

			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return 0;
		}

		@Override
		public int OnResultFailed(int arg0, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode
					+ "errorMsg : " + errorMsg);

			InformationDialog.showPopupDialog(mContext, "SentGift", "");
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			InformationDialog.showPopupDialog(mContext, "SentGift", "");
			return 0;
		}
	};

	/**
	 * Handles the own-number lookup, which decides whether gifting is possible and builds the
	 * recent-gift list.
	 */
	ProtocolObjectResponseListener<ResGiftInfo> mResponseMyGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>() {

		@Override
		public int OnResultSuccess(int arg0, ResGiftInfo res) {

			// The no-use panel is hidden first, so each response starts from a hidden panel and
			// noUse below may show it again.
			mNoUseLayout.setVisibility(View.GONE);

			LogUtils.d("Info", "OnResultSuccess");
			String errorCode = "";
			try {

				mMySvcMgmtNum = EncryptSDK.decrypt(res.resSvcMgmtNum);
				mMyProdId = EncryptSDK.decrypt(res.resProdId);
				mMyData = EncryptSDK.decrypt(res.data_gift_psbl_qty);

				// err_cd is decrypted only when it is not empty, so an empty code leaves errorCode
				// as "".
				if (!res.err_cd.equals("")) {
					errorCode = EncryptSDK.decrypt(res.err_cd);

				}

				// A non-numeric amount parses to 0; for example "abc" gives 0.
				int data_qty = 0;
				try {
					data_qty = Integer
							.parseInt(EncryptSDK.decrypt(res.data_gift_psbl_qty));
				} catch (NumberFormatException e) {
					data_qty = 0;
				}

				// amounts below 100 count as nothing left to give
				if (data_qty < 100) {
					// For example "50" becomes 0, while "100" stays 100.
					data_qty = 0;
				}

				// Because an empty errorCode alone satisfies this test, the block runs whenever no
				// error code came back, as well as on zero amount, an "N" flag or an error.
				if (errorCode.equals("")
						|| data_qty == 0
						|| EncryptSDK.decrypt(res.gift_psbl_yn).equals("N")
						|| EncryptSDK.decrypt(res.err_cd).length() > 0) {

					// No error and zero amount shows the fixed no-data message, and any error code
					// is shown as is. With no error and an amount of 250, neither call runs and
					// only the remaining amount and the logs follow.
					if (errorCode.equals("") && data_qty == 0) {
						noUse("당월 선물 가능한 데이터 잔여량이 없습니다.");
					} else if(!errorCode.equals("") || data_qty < 100) {
						noUse(errorCode);
					}
					
					// The error code is also pushed to SentGiftInfoView's static no-use display
					// when the activity's flag is set.
					if(SentGiftActivity.getNoUse() && !errorCode.equals("")){
						SentGiftInfoView.noUse(errorCode);
					}

					// The remaining amount changes only when the field is non-empty; otherwise the
					// earlier static value is kept.
					if (res.data_rem_qty != null && !res.data_rem_qty.equals("")) {
						mRemainDataAmount = EncryptSDK.decrypt(res.data_rem_qty);
					}

					LogUtils.d("Info",
							"AESUtil.decrypt(resObject.data_rem_qty) : "
									+ EncryptSDK.decrypt(res.data_rem_qty));
					LogUtils.d("Info",
							"AESUtil.decrypt(resObject.resSvcMgmtNum) : "
									+ EncryptSDK.decrypt(res.resSvcMgmtNum));
					LogUtils.d("Info",
							"AESUtil.decrypt(resObject.resProdId) : "
									+ EncryptSDK.decrypt(res.resProdId));
					LogUtils.d("Info",
							"AESUtil.decrypt(resObject.data_gift_psbl_qty) : "
									+ EncryptSDK.decrypt(res.data_gift_psbl_qty));
					LogUtils.d("Info",
							"AESUtil.decrypt(resObject.gift_psbl_yn) : "
									+ EncryptSDK.decrypt(res.gift_psbl_yn));
					LogUtils.d("Info", "AESUtil.decrypt(resObject.err_cd) : " + errorCode);

				}

				// An entry is added only when its name, date, number and amount all decrypt to
				// non-empty text. Contacts are reloaded for each entry, and a name missing from
				// contacts falls back to the fixed label.
				for (ResGiftInfoList data : res.resGiftInfoList) {

					if (!EncryptSDK.decrypt(data.resSentName).equals("")
							&& !EncryptSDK.decrypt(data.resSentDate).equals("")
							&& !EncryptSDK.decrypt(data.resSentMdn).equals("")
							&& !EncryptSDK.decrypt(data.resSentAmount).equals("")) {

						ContactsList.getInstance().setreset();
						PhoneCursor phonecursor = new PhoneCursor(mContext);
						phonecursor.getData();
						String name = ContactsList.getInstance().getName(
								EncryptSDK.decrypt(data.resSentMdn));
						if (name.equals("")) {
							name = "소중한 친구";
						}

						mLatestGiftDatalist.add((new LatestGiftData(name,
								EncryptSDK.decrypt(data.resSentDate), EncryptSDK
										.decrypt(data.resSentAmount), EncryptSDK
										.decrypt(data.resSentMdn))));
					}

				}

			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			// The list is refreshed even after a decrypt exception, showing whatever entries were
			// added before it.
			latestList();
			// This enables the one checking() run in onWindowFocusChanged.
			isCheck = true;

			return 0;
		}

		@Override
		public int OnResultFailed(int arg0, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode
					+ "errorMsg : " + errorMsg);

			// The server's error message goes into whichever panel noUse picks.
			noUse(errorMsg);
			if(SentGiftActivity.getNoUse()){
				SentGiftInfoView.noUse(errorMsg);
			}
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			noUse("네트워크 연결이 원활하지 않아서 선물하기를 이용할 수 없습니다.");
			if(SentGiftActivity.getNoUse()){
				SentGiftInfoView.noUse("네트워크 연결이 원활하지 않아서 선물하기를 이용할 수 없습니다.");
			}
			return 0;
		}
	};

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * Focus moves on when the prefix reaches 3 characters or the middle reaches 4. Next is enabled
	 * only when the parts have at least 3, 3 and 4 characters and the prefix is in the list;
	 * "010", "123", "4567" enables it, while "012" keeps it disabled.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		if (mPhoneNumLeft.hasFocus() && mPhoneNumLeft.length() >= 3) {
			mPhoneNumMid.requestFocus(0);
		}

		if (mPhoneNumMid.hasFocus() && mPhoneNumMid.length() >= 4) {
			mPhoneNumRight.requestFocus(0);
		}

		if (mPhoneNumLeft.length() >= 3 && mPhoneNumMid.length() >= 3
				&& mPhoneNumRight.length() >= 4) {

			// only mobile prefixes enable the next button
			String[] mPhoneNumber = { "010", "011", "016", "017", "018", "019" };

			// The button is disabled first and re-enabled only if the loop finds a matching
			// prefix.
			mBtnNext.setEnabled(false);
			for (int i = 0; i <= 5; i++) {
				if (mPhoneNumLeft.getText().toString().equals(mPhoneNumber[i])) {
					mBtnNext.setEnabled(true);
				}

			}
		} else {
			mBtnNext.setEnabled(false);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's stored number is used as both the display number and the request number, with
		// no dash handling.
		mUserPhoneNumber = mLatestGiftListAdapter.getItem(position).mNumber;
		mPhoneNumber = mUserPhoneNumber;
		mProtocolGiftInfo.request(mContext, mUserPhoneNumber, "2", false,
				mResponseSentGiftInfoListener, null);

	}

	/**
	 * Registered only on the middle and last fields. Handling only ACTION_DOWN keeps each press
	 * from acting twice, and returning false lets the delete key still reach the field.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		// backspace at the start of a field moves focus to the previous one
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		if (mPhoneNumMid.hasFocus()) {
			int offset = mPhoneNumMid.getSelectionStart();

			if (keyCode == KeyEvent.KEYCODE_DEL && offset == 0) {
				mPhoneNumLeft.requestFocus(0);
			}
		}

		if (mPhoneNumRight.hasFocus()) {
			int offset = mPhoneNumRight.getSelectionStart();

			if (keyCode == KeyEvent.KEYCODE_DEL && offset == 0) {
				mPhoneNumMid.requestFocus(0);
			}
		}

		return false;
	}

	/**
	 * Starts as "" and is updated only by the own-number response.
	 */
	public static String getRemainDataAmount() {
		return mRemainDataAmount;
	}

	public static String getData() {
		return mMyData;
	}

	
	/**
	 * These three getters return null until an own-number response has been decrypted.
	 */
	public static String getMySvcMgmtNum() {
		return mMySvcMgmtNum;
	}

	public static String getMyProdId() {
		return mMyProdId;
	}

	public static String getYourSvcMgmtNum() {
		return mYourSvcMgmtNum;
	}

	public static String getYourProdId() {
		return mYourProdId;
	}
	
	
	/**
	 * Both setters overwrite the static recipient ids and return the new value.
	 */
	public static String setYourSvcMgmtNum(String YourSvcMgmtNum){
		mYourSvcMgmtNum = YourSvcMgmtNum;
		return mYourSvcMgmtNum;
	}
	
	public static String setYourProdId(String YourProdId){
		mYourProdId = YourProdId;
		return mYourProdId;
	}
	
	
	
	/**
	 * These instance setters are overwritten by checking(), which reloads the same fields from
	 * SentGiftActivity.
	 */
	public String setMDN(String mdn) {
		mMdn = mdn;
		return mdn;
	}

	public String setName(String name) {
		mName = name;
		return name;
	}

	public String setDataAmount(String dataAmount) {
		mDataAmount = dataAmount;
		return dataAmount;
	}

	ProtocolObjectResponseListener<ResIsFTypeJoin> mResponseIsFTypeJoin = new ProtocolObjectResponseListener<ResIsFTypeJoin>() {

		@Override
		public int OnResultSuccess(int arg0, ResIsFTypeJoin res) {
			// A null or empty answer leaves isFypeJoin unchanged, so the user is treated as not
			// joined.
			if (res.resIsFTypeJoin != null && !res.resIsFTypeJoin.equals("")) {			
				
				isFypeJoin = res.resIsFTypeJoin.equals("Y");
				// If the gift-info answer already showed the no-use panel, it is hidden and noUse
				// switches to the shared-data panel.
				if (isFypeJoin && mNoUseShown) {
					mNoUseLayout.setVisibility(View.GONE);
					noUse(null);
				}
				LogUtils.d("ResIsFTypeJoin",
						"ResponseIsFTypeJoin :" + res.resIsFTypeJoin);
			}

			return 0;
		}

		@Override
		public int OnResultFailed(int i, String err_code, String err_msg) {
			LogUtils.d("ResIsFTypeJoin", "ResponseIsFTypeJoin OnResultFailed");
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("ResIsFTypeJoin", "ResponseIsFTypeJoin OnRequestFailed");
			return 0;
		}
	};

	public boolean setMessageChecked(boolean messageCheck) {
		mMessageChecked = messageCheck;
		return messageCheck;
	}

}
