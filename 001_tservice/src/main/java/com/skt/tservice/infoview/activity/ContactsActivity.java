/*
 * Lets the user pick a contact and sends the choice back to the calling screen. The list starts
 * from the ContactsList singleton's array. Typing in the search box passes the keyword to
 * ContactsList and rebuilds the adapter from PhoneCursor's contact list. The IndexBar jumps the
 * list by letter and is hidden when the layout shrinks. Tapping a row stores its name and number.
 * Depending on the Gift extra, it then either returns at once or first asks the server, through
 * ProtocolGiftInfo, whether a gift can be sent to that number. finishActivity returns the contact
 * plus the coupon extras received at start, with RESULT_OK.
 */
package com.skt.tservice.infoview.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.BaseActivity;
import com.skt.tservice.infoview.SentGiftView;
import com.skt.tservice.infoview.dialog.InformationDialog;
import com.skt.tservice.infoview.sentgift.data.ContactsAdapter;
import com.skt.tservice.infoview.sentgift.data.ContactsData;
import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.IndexBar;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;
import com.skt.tservice.infoview.view.IndexListView;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnIsPossibleSelect;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.protocol.ProtocolGiftInfo;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.refill.RefillConst;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

public class ContactsActivity extends BaseActivity implements TextWatcher, 
															  IndexBar.EventListener,
															  View.OnClickListener,
															  AdapterView.OnItemClickListener,
															  ViewTreeObserver.OnGlobalLayoutListener{

	private ContactsAdapter mContactsAdapter;
	private ArrayList<ContactsData> list;
	
	private ContentResolver mResolver;
	private String mUserName;
	private String mUserPhoneNumber;
	private String mGift;
	/**
	 * mData and mErrorCode start empty and are overwritten only when the gift-info response
	 * carries the matching fields; Checking reads both.
	 */
	private String mData = "";
	private String mErrorCode = "";
	private String mIsAvailable;
	
	private String mAuditDtm;
	private String mCouponID;
	private String mCouponCreateDate;
	private String mCouponStartDate;
	private String mCouponEndDate;
	private String mCustNum;
	private String mSvcMgmtNum;
	
	private EditText mContactsEditText;
	private Button mContactsBtn;
	private IndexListView mContactsListView;
	private IndexBar mIndexBar;
	private RelativeLayout mContactsLayout;
	
	private String mSearchKeyword;
	/**
	 * One protocol object is kept for the activity's lifetime and reused for each sent-gift
	 * request.
	 */
	private ProtocolGiftInfo mProtocolGiftInfo = new ProtocolGiftInfo();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		mResolver        = getContentResolver();
		
		// init must run first, because list and search use the list view and edit text that init
		// looks up.
		init();
		list();
		search();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		findViewById(R.id.titlebar);		
	}
	
	private void search() {
		
		// contacts list search
		mContactsListView.setTextFilterEnabled(true);
		mContactsEditText.addTextChangedListener(this);
	} 
	
	
	private void list() {
		
		mContactsAdapter = new ContactsAdapter(this, R.layout.contacts_row, ContactsList.getInstance().getArrayList());
		mContactsListView.setAdapter(mContactsAdapter);
		
		Intent intent = getIntent();
		// mGift selects the branch in onItemClick and is echoed back in finishActivity, so the
		// caller must supply the Gift extra; a null value makes onItemClick throw.
		mGift				= intent.getStringExtra("Gift");
	
		// The coupon extras are only carried through: finishActivity returns them untouched, so
		// the caller gets them back with the chosen contact.
		mCouponID				= intent.getStringExtra(RefillConst.COUPON_ID);
		mCouponCreateDate       = intent.getStringExtra(RefillConst.CREATE_DATE);
		mCouponStartDate        = intent.getStringExtra(RefillConst.START_DATE);
		mCouponEndDate          = intent.getStringExtra(RefillConst.END_DATE);
		mAuditDtm				= intent.getStringExtra(RefillConst.AUDIT_DTM);
		mCustNum				= intent.getStringExtra(RefillConst.CUST_NUM);
		mSvcMgmtNum				= intent.getStringExtra(RefillConst.SVC_MGMT_NUM);
	}
	
	private void init() {

		mContactsLayout	 = (RelativeLayout) findViewById(R.id.contacts_Layout);
		mContactsListView= (IndexListView)  findViewById(R.id.contacts_List);
		
		mContactsEditText= (EditText)findViewById(R.id.contacts_Edittext);

		mContactsBtn     = (Button) findViewById(R.id.contacts_Btn);
		mContactsBtn.setOnClickListener(this);
		
		mIndexBar 		 = (IndexBar)findViewById(R.id.indexbar);
		mIndexBar.setListView(mContactsListView);
		mIndexBar.setEventListener(this);
		
		mContactsListView.setOnItemClickListener(this);
		
		// Registers onGlobalLayout, which runs after every layout pass of this layout to decide
		// whether the index bar is shown.
		mContactsLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
		
	}
	
	@Override
	public void afterTextChanged(Editable arg0) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Any exception from the keyword lookup or the list rebuild is printed and swallowed, so
		// typing never crashes the screen.
		try {
			mSearchKeyword = s.toString();
			ContactsList.getInstance().getKeyword(mSearchKeyword);
			displayList();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void displayList() throws Exception {

		// A fresh adapter is set on every keystroke instead of filtering the existing one, so the
		// list always shows PhoneCursor's current contents.
		list = null;
		list = PhoneCursor.getInstance().getContactsList();
		
		mContactsAdapter = new ContactsAdapter(this, R.layout.contacts_row, list);
		mContactsListView.setAdapter(mContactsAdapter);
	}	
	
	@Override
	protected void onDestroy() {
		// The custom list view is torn down before the base activity's onDestroy runs.
		mContactsListView.onDestroy();
		
		super.onDestroy();
	}
	
	@Override
	public void onTouch(int postion) {
		// Scrolls the list to the first character of the bar's current selection; an empty
		// selection string would make charAt throw.
		mContactsListView.setIndex(mIndexBar.getSelection().charAt(0), mIndexBar.getWidth(), mIndexBar.idy_);
	}
	
	@Override
	public void onClick(View v) {
		onBackPressed();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Name and number come from the adapter currently set, which after a search is the rebuilt
		// one, so the position matches what is on screen.
		mUserName = mContactsAdapter.getItem(position).name;
		mUserPhoneNumber = mContactsAdapter.getItem(position).number;
		
		// Hyphens are removed only for the request, e.g. 010-1234-5678 becomes 01012345678; the
		// stored mUserPhoneNumber keeps its hyphens and is what gets returned.
		String mUser_Number = mUserPhoneNumber.replaceAll("-", "");
		
		if (mGift.equals("SentGift")) {
			
			// For SentGift the activity stays open until the server answers; the result arrives in
			// mResponseSentGiftInfoListener.
			mProtocolGiftInfo.request(this, mUser_Number, "2", false, mResponseSentGiftInfoListener , null);

		} else if (mGift.equals("GetGift")) {
			
			// GetGift and Refill need no server check and return the contact immediately.
			finishActivity();
			
		} else if (mGift.equals("Refill")) {
			
			finishActivity();
		}
				
	}
	
	/**
	 * Handles the sent-gift eligibility answer. Transport or server failures show the SentGift
	 * popup; success decrypts each field that is present and decides through Checking.
	 */
	ProtocolObjectResponseListener<ResGiftInfo> mResponseSentGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>() {

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			
			InformationDialog.showPopupDialog(ContactsActivity.this, "SentGift", "");
			
			return 0;
		}

		@Override
		public int OnResultSuccess(int msgID, ResGiftInfo resObject) {
			LogUtils.d("Info", "OnResultSuccess");
			
			try {
				if (resObject.data_gift_psbl_qty != null) {
					// The quantity is decrypted even when empty; err_cd and the two SentGiftView
					// values below are decrypted only when non-empty.
					mData = EncryptSDK.decrypt(resObject.data_gift_psbl_qty);
						
				}
				if (resObject.err_cd != null && !resObject.err_cd.equals("")) {
					mErrorCode = EncryptSDK.decrypt(resObject.err_cd);
				}

				if (resObject.resSvcMgmtNum != null && !resObject.resSvcMgmtNum.equals("")) {
					// The receiver's management number and product id are handed to SentGiftView's
					// static setters.
					SentGiftView.setYourSvcMgmtNum(EncryptSDK.decrypt(resObject.resSvcMgmtNum));
				}
				if (resObject.resProdId != null && !resObject.resProdId.equals("")) {
					SentGiftView.setYourProdId(EncryptSDK.decrypt(resObject.resProdId));
				}
				
				// A decryption exception from any field skips Checking, so no popup or result
				// follows for that response.
				Checking(EncryptSDK.decrypt(resObject.gift_psbl_yn));
				
			} catch (InvalidKeyException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			LogUtils.d("Info", "OnResultFailederrorCode : "+errorCode+"errorMsg : "+errorMsg);
			
			InformationDialog.showPopupDialog(ContactsActivity.this, "SentGift", "");
			
			return 0;
		}
		
	};
	
	/**
	 * Finishes with the contact only on "Y". For any other answer, the length and empty checks
	 * together cover every non-null mErrorCode, so the SentGift popup is shown whenever mErrorCode
	 * is non-null.
	 */
	public void Checking(String isAvailable) {
		mIsAvailable = isAvailable;

		if (mIsAvailable.equals("Y")) {
			finishActivity();
		} else {
			if (mData == null || mErrorCode.length() > 0 || mErrorCode.equals("") || mData.equals("")) {
				InformationDialog.showPopupDialog(ContactsActivity.this, "SentGift", "");
			}
		}
	}
 	
	
	/**
	 * Refill eligibility listener: success returns the contact with RESULT_OK, a server failure
	 * shows the Refill popup with the server's message, and a transport failure does nothing.
	 */
	ProtocolObjectResponseListener<ResRefillCopnIsPossibleSelect> mRefillCopnIsPossibleSelectResponseListener = new ProtocolObjectResponseListener<ResRefillCopnIsPossibleSelect>() {

		@Override
		public int OnRequestFailed() {
			return 0;
		}

		@Override
		public int OnResultSuccess(int msgID, ResRefillCopnIsPossibleSelect resObject) {
			
			finishActivity();
					
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			
			InformationDialog.showPopupDialog(ContactsActivity.this, "Refill", errorMsg);
			
			return 0;
		}
		
	};
	
	@Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
	
	/**
	 * Builds the result Intent that SentGiftActivity.onActivityResult reads: num, name and Gift,
	 * plus the coupon extras taken in list; null fields are put as null extras.
	 */
	public void finishActivity() {
		
		Intent intent = new Intent();
		
		intent.putExtra("num"					, mUserPhoneNumber);
		intent.putExtra("name"					, mUserName);
		intent.putExtra("Gift"					, mGift);

		intent.putExtra(RefillConst.COUPON_ID	, mCouponID);
		intent.putExtra(RefillConst.CREATE_DATE	, mCouponCreateDate);
		intent.putExtra(RefillConst.START_DATE	, mCouponStartDate);
		intent.putExtra(RefillConst.END_DATE	, mCouponEndDate);
		intent.putExtra(RefillConst.AUDIT_DTM	, mAuditDtm);
		intent.putExtra(RefillConst.CUST_NUM	, mCustNum);
		intent.putExtra(RefillConst.SVC_MGMT_NUM, mSvcMgmtNum);
		
		setResult(RESULT_OK,intent);
		finish();
	}
	
	@Override
	public void onGlobalLayout() {
		// Difference in height between the window's root view and this layout; e.g. a root of 1920
		// and a layout of 1800 give 120.
		int heightDiff = mContactsLayout.getRootView().getHeight() - mContactsLayout.getHeight();

		Rect rectgle = new Rect();
		
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

		int contentViewTop = window.findViewById(Window.ID_ANDROID_CONTENT).getTop();

		// With a content top of 75, the 120 difference above exceeds it and the index bar is
		// hidden; the bar returns once the layout grows back and the difference is at most the
		// content view's top offset.
		if(heightDiff <= contentViewTop){
		
			mIndexBar.setVisibility(View.VISIBLE);
			
	    } else {
			
	    	mIndexBar.setVisibility(View.GONE);
	    	
	    }
	}
	
}
