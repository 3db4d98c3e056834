/*
 * A LinearLayout screen for asking another subscriber for a data gift: the constructor inflates
 * the layout, wires listeners, then sends a family-join check and a gift-info query at the same
 * time. The gift-info reply either blocks the screen through noUse or fills the recent-gift list
 * from decrypted entries, and the join reply may swap the blocked layout for the family variant.
 * The three phone-number fields share the text and key listeners, which move focus between them
 * and decide whether Next is enabled. Next, or a tap on a recent row, puts a GetGiftInfoView at
 * the front of mLayoutView.
 */
package com.skt.tservice.infoview;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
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
import com.skt.tservice.ftype.sentgift.FTypeSentGiftActivity;
import com.skt.tservice.infoview.activity.SentGiftActivity;
import com.skt.tservice.infoview.dialog.DataBoxCancelDialog;
import com.skt.tservice.infoview.sentgift.data.Async;
import com.skt.tservice.infoview.sentgift.data.ContactsList;
import com.skt.tservice.infoview.sentgift.data.LatestGiftData;
import com.skt.tservice.infoview.sentgift.data.LatestGiftListAdapter;
import com.skt.tservice.infoview.sentgift.data.PhoneCursor;
import com.skt.tservice.infoview.sentgift.view.GetGiftInfoView;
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

public class GetGiftView extends LinearLayout implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener , View.OnKeyListener
{
	private View mContentView = null;
	/**
	 * The views and adapter below belong to this instance.
	 */
	private EditText mPhoneNumLeft;
	private EditText mPhoneNumMid;
	private EditText mPhoneNumRight;
	private Button mBtnContact;
	private Button mBtnCancel;
	private Button mBtnNext;
    private ListView mLatestGiftListView;
	private TextView mLatestGiftTextView;
	private LinearLayout mNoUseLayout;
	private TextView mNoUseTextVIew;
	private LatestGiftListAdapter mLatestGiftListAdapter;
	private LinearLayout mLayoutView;
	private String mUserPhoneNumber = "";
	private String mUserName = "";
	private Context mContext;
    private ArrayList<LatestGiftData> mLatestGiftDataList;
	/**
	 * Static, so one value is shared by every instance; it is set once the requests are sent, not
	 * when replies arrive, and is read through isChecked().
	 */
	private static boolean isChecked = false;
	private TextView mGiftTitle;
	private TextView mGetgiftListTitle;
	private ProtocolGiftInfo mProtocolGiftInfo = new ProtocolGiftInfo();

	private LinearLayout mInputLayout;
	private LinearLayout mSharedLayout;
	private LinearLayout mNoUseTitleLayout;
	private TextView mTitleTopTextView;
	private TextView mTitleBottomTextView;
	private Button mSharedBtn;

	/**
	 * Written only by the join reply: true for "Y", false otherwise. It decides which branch noUse
	 * takes.
	 */
	private boolean isFypeJoin = false;
	/**
	 * Set when noUse shows the non-family blocked layout, so that a later "Y" join reply knows it
	 * must replace that layout.
	 */
	private boolean mNoUseShown = false;
	private ProtocolFTypeIsJoin mProtocolFTypeIsJoin = new ProtocolFTypeIsJoin();
	
	/**
	 * init must run before giftInfoRequest, because the reply listeners write to views that init
	 * looks up.
	 */
	public GetGiftView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mContext = context;
		init();
		giftInfoRequest();
		
	}
	
	private void giftInfoRequest ()
	{
		String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
		
		// Both requests run at once. noUse reads isFypeJoin at the moment it is called, so if the
		// gift-info reply arrives before the join reply, the non-family layout is shown until the
		// join reply arrives.
		mProtocolFTypeIsJoin.request(mContext, mResponseIsFTypeJoin, null);
		// The reply is handled by mResponseGiftInfoListener below; the "2" and true arguments are
		// passed through unchanged.
		mProtocolGiftInfo.request(mContext, mMyPhoneNumber, "2", true, mResponseGiftInfoListener, null);
		isChecked = true;
	}
	
	private void init()
	{
		// Inflating with this as the root attaches the layout's children to this view, which is
		// why the findViewById calls below resolve.
		mContentView=LayoutInflater.from(mContext).inflate(R.layout.activity_sentgift, this);
		
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		
		mGiftTitle = (TextView)findViewById(R.id.get_gift_Title);
		
		mNoUseLayout = (LinearLayout)findViewById(R.id.no_Use_Layout);
		
		mGiftTitle.setVisibility(View.VISIBLE);
		mGiftTitle.setText("데이터 선물을 받고 싶은 경우 조르기를 이용해보세요.\n받고 싶은 데이터를 선택하면 상대방에게 조르기가 전달됩니다.");
		mPhoneNumLeft = (EditText)findViewById(R.id.sent_gift_num_left);
		mPhoneNumMid =(EditText)findViewById(R.id.sent_gift_num_mid);
		mPhoneNumRight = (EditText)findViewById(R.id.sent_gift_num_right);
		mBtnContact = (Button)findViewById(R.id.btn_contact);
		mBtnNext = (Button)findViewById(R.id.sentgift_btn_Next);
		mBtnCancel = (Button)findViewById(R.id.sentgift_btn_Cancel);
		mLatestGiftListView = (ListView)findViewById(R.id.latestGift_ListView);
		mLatestGiftTextView = (TextView)findViewById(R.id.latestGift_TextView);
		mGetgiftListTitle = (TextView)findViewById(R.id.getgift_List_Title);
		
		mNoUseTextVIew = (TextView)findViewById(R.id.no_Use_TextView);
		mInputLayout = (LinearLayout)findViewById(R.id.inputLayout);
		mSharedLayout = (LinearLayout)findViewById(R.id.dataSharedLayout);
		mSharedBtn = (Button)findViewById(R.id.dataSharedBtn);
		mNoUseTitleLayout = (LinearLayout)findViewById(R.id.noUse_gift_Title);
		
		mTitleTopTextView = (TextView)findViewById(R.id.noUseGiftTopTextView);
		mTitleBottomTextView = (TextView)findViewById(R.id.noUseGiftBottomTextView);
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
		
		mLayoutView = (LinearLayout)findViewById(R.id.LayoutView);
		mLatestGiftTextView.setText("최근 선물받은 내역이 없습니다.");
		mGetgiftListTitle.setText("최근 선물받은 목록");
		
        mLatestGiftDataList = new ArrayList<LatestGiftData>();
	}
	
	/**
	 * In the family branch, contents is ignored, which lets the join reply pass null. That branch
	 * hides the input and title and shows the shortcut to the family request. The other branch
	 * overlays mNoUseLayout with contents as its text.
	 */
	public void noUse (String contents)
	{
		if(isFypeJoin)
		{
			mSharedBtn.setText("Data 조르기");
			mTitleTopTextView.setText("Data 선물받기 월 한도를 초과하여 Data를 받을 수 없습니다.");
			mTitleBottomTextView.setText("가족에게 선물받기를 원하시면 ‘가족 Data 조르기’ 바로가기를 선택해 주세요.");
			mInputLayout.setVisibility(View.INVISIBLE);
			mGiftTitle.setVisibility(View.INVISIBLE);
			mSharedLayout.setVisibility(View.VISIBLE);
			mSharedLayout.setClickable(true);
		}
		else
		{
			mNoUseLayout.setVisibility(View.VISIBLE);
			mNoUseLayout.setClickable(true);
			mNoUseTextVIew.setText(contents);
			mNoUseShown = true;
		}
	}
	/**
	 * A new adapter is built over mLatestGiftDataList on every call. A null or empty list shows
	 * the "no recent gifts" text in place of the list.
	 */
	public void latestList()
	{
        if(mLatestGiftDataList!= null && mLatestGiftDataList.size() > 0)
        {
        mLatestGiftTextView.setVisibility(View.INVISIBLE);
        mLatestGiftListView.setVisibility(View.VISIBLE);
        
        mLatestGiftListAdapter = new LatestGiftListAdapter(mContext, R.layout.latest_gift_row, mLatestGiftDataList);
        
        mLatestGiftListView.setAdapter(mLatestGiftListAdapter);
       
        }
        else
        {
        	mLatestGiftTextView.setVisibility(View.VISIBLE);
        	mLatestGiftListView.setVisibility(View.INVISIBLE);
    
        }
	}
	
	@Override
	public void onClick(View v)
	{
		switch(v.getId()) 
		{
		  case R.id.btn_contact:
		  {
			  // Contact picking runs in Async, tagged "GetGift".
			  new Async(getContext(),"GetGift").execute();
		  }
		  break;
		  
		  case R.id.sentgift_btn_Cancel:
		  {
			  final DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			  
				// The OK callback casts mContext, so this view must be hosted by a
				// SentGiftActivity or a ClassCastException follows.
				mDataBoxCancelDialog.SetOKButton(new OnClickListener()
				{
						@Override
						public void onClick(View v)
						{
							((SentGiftActivity)mContext).SentGiftActivityFinish();
						}
					}
				);
				
				DataBoxCancelDialog.showPopupDialog(mContext,"GetGift");
		  }
		  break;
		  
		  case R.id.sentgift_btn_Next:
		  {
			  String mNum_left = mPhoneNumLeft.getText().toString();
		      String mNum_mid = mPhoneNumMid.getText().toString();
		      String mNum_right = mPhoneNumRight.getText().toString();
		      // The dashed form is what GetGiftInfoView shows, and the stripped form is used for
		      // the contact lookup. For example, "010", "1234" and "5678" give "010-1234-5678" and
		      // "01012345678".
		      mUserPhoneNumber=mNum_left+"-"+mNum_mid+"-"+mNum_right;
		      String mPhoneNumber = mUserPhoneNumber.replaceAll("-", ""); // "-" 삭제
			  
				// The contact list is reset and reloaded from the phone before each lookup, so
				// getName sees the current contacts.
				ContactsList.getInstance().setreset();
		    	  
	    	  PhoneCursor phonecursor = new PhoneCursor(mContext);
	    	  phonecursor.getData();
	    	  
	    	  mUserName = ContactsList.getInstance().getName(mPhoneNumber);
			  GetGiftInfoView getGiftInfoView = new GetGiftInfoView(mContext, mUserName, mUserPhoneNumber);
		      
		      // Index 0 puts the new view first among mLayoutView's children.
		      mLayoutView.addView(getGiftInfoView, 0);
		      
		      final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
		    		    Context.INPUT_METHOD_SERVICE);
		      // The keyboard is closed through the right field's window token, which is the field
		      // last typed in.
		      imm.hideSoftInputFromWindow(mPhoneNumRight.getWindowToken(), 0);
		      
		  }
		  break;
		  
		  case R.id.dataSharedBtn:
		  {
			  Intent intent = new Intent();
			  intent.setClass(mContext, FTypeSentGiftActivity.class);
			  // The "Target" extra tells FTypeSentGiftActivity to open in its request mode; the
			  // host activity is finished right after.
			  intent.putExtra("Target","getDataGift");
			  mContext.startActivity(intent);
			  ((SentGiftActivity)mContext).SentGiftActivityFinish();
			  
		  }
		  break;
		}
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		super.onWindowFocusChanged(hasWindowFocus);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// --------------- 입력 칸이 차면 다음 칸으로 포커스 이동 --------------- //
	      if(mPhoneNumLeft.hasFocus() && mPhoneNumLeft.length()>=3)
	      {
	    	  // The left field advances at 3 characters and the middle field at 4, so a 3-digit
	    	  // middle part needs a manual move.
	    	  mPhoneNumMid.requestFocus(0);
	      }
	      if(mPhoneNumMid.hasFocus() && mPhoneNumMid.length()>=4)
	      {
	    	  mPhoneNumRight.requestFocus(0);
	      }
	     
		      // All three fields share this listener, so every field is checked whatever s holds.
		      // The button is enabled only for lengths 3, 3 or more, and 4 with a listed prefix.
		      // When the lengths hold but the prefix is not listed, the button is disabled.
		      if (mPhoneNumLeft.length()>=3 && mPhoneNumMid.length()>=3 && mPhoneNumRight.length()>=4 )
		      {
		    	  String[] mPhoneNumber ={"010","011","016","017","018","019"};
		    	  mBtnNext.setEnabled(false);
			    	
			    	// The loop checks all six prefixes; for example, "011", "123", "4567" enables
			    	// Next, while "012", "123", "4567" leaves it disabled.
			    	for(int i=0; i<=5; i++)
			    	{
			    		if(mPhoneNumLeft.getText().toString().equals(mPhoneNumber[i]))
			    		mBtnNext.setEnabled(true);
			    	}
		      }
		      
		      else
		      {
		       mBtnNext.setEnabled(false);
		      }
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Rows exist only after latestList has set the adapter, so mLatestGiftListAdapter is
		// non-null whenever a row can be tapped. The number is taken as stored in the row.
		mUserName = mLatestGiftListAdapter.getItem(position).mName;
        mUserPhoneNumber = mLatestGiftListAdapter.getItem(position).mNumber;
		GetGiftInfoView getGiftInfoView = new GetGiftInfoView(mContext, mUserName, mUserPhoneNumber);
		mLayoutView.addView(getGiftInfoView, 0);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down counts, so one press of delete moves focus once, not twice.
		if(event.getAction() != KeyEvent.ACTION_DOWN)
		{
			return false;
		}
		if(mPhoneNumMid.hasFocus())
		{
			int selection = mPhoneNumMid.getSelectionStart();
			
			// Delete with the cursor at the start of an empty or unedited middle field steps back
			// to the left field; the left field has no key listener.
			if(keyCode==KeyEvent.KEYCODE_DEL && selection == 0)
				mPhoneNumLeft.requestFocus(0);
		}

		if(mPhoneNumRight.hasFocus())
		{
			int selection = mPhoneNumRight.getSelectionStart();
			
			if(keyCode==KeyEvent.KEYCODE_DEL && selection == 0)
				mPhoneNumMid.requestFocus(0);
		}
		
		// Returning false lets the field still run its own key handling.
		return false;
	}
	
	public static boolean isChecked() 
	{	 
		return isChecked;
	}
	ProtocolObjectResponseListener<ResGiftInfo> mResponseGiftInfoListener = new ProtocolObjectResponseListener<ResGiftInfo>() {
		
		@Override
		public int OnResultSuccess(int msgID, ResGiftInfo resObject) {
            // The blocked overlay is hidden first, so a successful reply clears an earlier blocked
            // state before the possibility check runs.
            mNoUseLayout.setVisibility(View.GONE);
			
			LogUtils.d("Info", "OnResultSuccess");
			try {
				// A decrypted "N" blocks the screen with the decrypted error code and skips the
				// list. If decryption throws, the trace is printed and the code falls through to
				// the list.
				if(EncryptSDK.decrypt(resObject.gift_psbl_yn).equals("N")) {
					noUse(EncryptSDK.decrypt(resObject.err_cd));
					return 0;
				}
			} catch (InvalidKeyException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			for(ResGiftInfoList data : resObject.resGiftInfoList) {
				try {
					// An entry is kept only when name, date, number and amount all decrypt to
					// non-empty text; a decryption error skips that entry and leaves the others.
					if(!EncryptSDK.decrypt(data.resSentName).equals("") && !EncryptSDK.decrypt(data.resSentDate).equals("") && !EncryptSDK.decrypt(data.resSentMdn).equals("") && !EncryptSDK.decrypt(data.resSentAmount).equals("")) {
						// The contacts are reset and reloaded for every kept entry, so each name
						// lookup reads the phone's contacts afresh.
						ContactsList.getInstance().setreset();
						PhoneCursor phonecursor = new PhoneCursor(mContext);
						phonecursor.getData();
						String mName =ContactsList.getInstance().getName(EncryptSDK.decrypt(data.resSentMdn));
						if(mName.equals("")) {
							// When the number is not among the phone's contacts, this fixed label
							// is shown instead of a name.
							mName = "소중한 친구";
						}
			        	mLatestGiftDataList.add(new LatestGiftData(mName, EncryptSDK.decrypt(data.resSentDate), EncryptSDK.decrypt(data.resSentAmount), EncryptSDK.decrypt(data.resSentMdn)));
					}
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				try {
					// These lines log only the lengths of the decrypted fields, not their values.
					Log.d("Info", "AESUtil.decrypt(data.resSentName) length : " + EncryptSDK.decrypt(data.resSentName).length());
					Log.d("Info", "AESUtil.decrypt(data.resSentDate) length : " + EncryptSDK.decrypt(data.resSentDate).length());
					Log.d("Info", "AESUtil.decrypt(data.resSentDate) length : " + EncryptSDK.decrypt(data.resSentDate).length());
					Log.d("Info", "AESUtil.decrypt(data.resSentAmount) length : " + EncryptSDK.decrypt(data.resSentAmount).length());
					Log.d("Info", "AESUtil.decrypt(data.resSentMdn) length : " + EncryptSDK.decrypt(data.resSentMdn).length());
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			// Called once, after every entry has been processed, so the adapter is built over the
			// full list.
			latestList();
			return 0;
		}
		
		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg)
		{
			LogUtils.d("Info", "OnResultFailederrorCode : " + errorCode + "errorMsg : " + errorMsg);
			// The message is shown here, and it is also sent to GetGiftInfoView's static noUse
			// when SentGiftActivity.getNoUse() is true.
			noUse(errorMsg);
			if(SentGiftActivity.getNoUse()) {
				GetGiftInfoView.noUse(errorMsg);
			}
			
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("Info", "OnRequestFailed");
			// A request that never gets a reply shows a fixed network-failure message. The text
			// sent to GetGiftInfoView names the gift feature rather than the request feature.
			noUse("네트워크 연결이 원활하지 않아서 조르기를 이용할 수 없습니다.");
			if(SentGiftActivity.getNoUse()) {
				GetGiftInfoView.noUse("네트워크 연결이 원활하지 않아서 선물하기를 이용할 수 없습니다.");
			}
			return 0;
		}
	};
	ProtocolObjectResponseListener<ResIsFTypeJoin> mResponseIsFTypeJoin = new ProtocolObjectResponseListener<ResIsFTypeJoin>() {

		@Override
		public int OnResultSuccess(int msgID, ResIsFTypeJoin resObject) {
			LogUtils.d("test","ResponseIsFTypeJoin OnResultSuccess");
			
			// A null or empty value leaves isFypeJoin as it was, false unless an earlier reply set
			// it.
			if(resObject.resIsFTypeJoin == null || resObject.resIsFTypeJoin.equals("")) {
				return 0;
			}
		
			isFypeJoin = resObject.resIsFTypeJoin.equals("Y") ? true : false;
			// If the non-family overlay is already up, it is hidden and noUse runs again, now
			// taking the family branch. Passing null there is fine because that branch never reads
			// contents.
			if(isFypeJoin && mNoUseShown) {
				mNoUseLayout.setVisibility(View.GONE);
				noUse(null);
			}
			
			LogUtils.d("ResIsFTypeJoin","test :" +resObject.resIsFTypeJoin );
			
			return 0;
		}

		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
			// Join failures only log, so isFypeJoin stays false and any blocked state uses the
			// non-family layout.
			LogUtils.d("ResIsFTypeJoin","ResponseIsFTypeJoin OnResultFailed");
			return 0;
		}

		@Override
		public int OnRequestFailed() {
			LogUtils.d("ResIsFTypeJoin","ResponseIsFTypeJoin OnRequestFailed");
			return 0;
		}
	};
}
