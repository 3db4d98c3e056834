/*
 * Builds the screen for asking another subscriber to gift data: it inflates the sentgift layout,
 * shows the recipient's name and hyphen-formatted number, and preselects an amount from the
 * constructor argument or 100MB. Tapping the amount row opens a picker that updates index,
 * mSelectData, the amount label and the HTML notice together. The send button posts
 * ProtocolGetGift with mData[index], and the success listener inserts a GiftCompleteView at the
 * top of layout_View. Each constructor stores its arguments, runs init to bind and fill the
 * widgets, then runs message, so the fields must be set before init.
 */
package com.skt.tservice.infoview.sentgift.view;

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
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.infoview.activity.SentGiftActivity;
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

public class GetGiftInfoView extends LinearLayout implements View.OnClickListener 
{
	private Context mContext;
	private Button mGiftCancelbtn;
	private Button mGiftNextBtn;
	private TextView mUserNameTextView;
	private TextView mUserPhoneNumberTextView;	
	private TextView mGetGiftDataTextView;
	private TextView mGiftBottomTextViewFirst;
    private TextView mGiftBottomTextViewSecond;
	private TextView mDataInfoNameTextView;
	/**
	 * Static, so noUse acts on the widgets of whichever instance ran init last.
	 */
	private static TextView mNoUseTextView;
	private static LinearLayout mInfoNoUseLayout;
    private LinearLayout mNoPasswordLayout;
    private LinearLayout myData;
    private LinearLayout layout_View;
    private RelativeLayout mDataBoxDialogLayout;
    private String mUserName="";
    private String mUserPhoneNumber;
    private String mGetData;
    private String mSelectData;
    private TextView mGiftUserTitleTextView;
    private TextView mGiftUserContentsTextView;
    private TextView mGiftUserDataTextView;    
    private LinearLayout mSentGiftUserNameLayout;
    private LinearLayout mSentGiftDataInfoLayout;
    private LinearLayout mGetGiftMessageLayout;
    private SelectPopupDialog popup;
    /**
     * Position into mData and mRequestData; 9 is the 100MB entry used when nothing else is chosen.
     */
    private int index = 9;
    private String mDataAmount = "";
    /**
     * Code passed to SentGiftFailedDialog when send is pressed with no amount chosen.
     */
    private String NO_DATA = "2"; 
    /**
     * Picker labels and request values line up by position, so index i means mData[i] and
     * mRequestData[i], e.g. 0 is 1GB and 1024.
     */
    private String mData[] = {"1GB"
			                , "900MB"
			                , "800MB"
			                , "700MB"
			                , "600MB"
			                , "500MB"
			                , "400MB"
			                , "300MB"
			                , "200MB"
			                , "100MB"
                                    };
	
    private String mRequestData[] = { "1024"
						    		, "900"
						    		, "800"
						    		, "700"
						    		, "600"
						    		, "500"
						    		, "400"
						    		, "300"
						    		, "200"
						    		, "100"
                                  };
    
    private ProtocolGetGift mProtocolGetGift = new ProtocolGetGift();
    
    View mContentView = null;
    
	/**
	 * Leaves mUserName empty, so init shows the placeholder name.
	 */
	public GetGiftInfoView(Context context, String PhoneNumber)
	{
		super(context);
		this.mContext = context;
		this.mUserPhoneNumber = PhoneNumber;
		init();
		message();
	}

	public GetGiftInfoView(Context context, String userName, String PhoneNumber)
	{
		super(context);
		this.mContext = context;
		this.mUserName = userName;
		this.mUserPhoneNumber = PhoneNumber;
		init();
		message();
	}
	
	public GetGiftInfoView(Context context, String userName, String PhoneNumber, String getData)
    {
        super(context);
        this.mContext = context;
        this.mUserName = userName;
        this.mUserPhoneNumber = PhoneNumber;
        this.mDataAmount = getData;
        init();
        message();
    }
	
	/**
	 * Runs after init in each constructor, since the two layouts it hides are only bound there.
	 */
	private void message() {
        mNoPasswordLayout.setVisibility(View.GONE);
        myData.setVisibility(View.GONE);
    }

    private void init()
	{
		mContentView = LayoutInflater.from(mContext).inflate(R.layout.activity_sentgift_infoview, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		
		//데이터 없을 때 message layout
        mNoPasswordLayout = (LinearLayout) findViewById (R.id.noPasswordSetting_Layout);
        myData = (LinearLayout) findViewById (R.id.myData);
        layout_View = (LinearLayout) findViewById (R.id.getgift_layout_View);
        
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
		mInfoNoUseLayout = (LinearLayout) findViewById(R.id.InfoNoUseLayout);
		mNoUseTextView = (TextView) findViewById(R.id.noUseTextView);

		// A real name is shown as given, while an empty name or the placeholder '소중한 친구' shows the
		// placeholder, and GetHyphenPhoneNumber gets true only in that case. Both branches strip
		// hyphens from mUserPhoneNumber in place, so the send request and the complete view get
		// bare digits.
		if(!mUserName.equals("") && !(mUserName.equals("소중한 친구")))
		{
			mUserNameTextView.setText(mUserName);
            mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");

			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, false));
		}
		else
		{
			mUserNameTextView.setText("소중한 친구");

			mUserPhoneNumber = mUserPhoneNumber.replaceAll("-", "");

			mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, true));
		}
		
	    // The dataBox layout acts as the amount row; tapping it opens the picker.
	    mGiftNextBtn.setOnClickListener(this);
		mGiftCancelbtn.setOnClickListener(this);
		mDataBoxDialogLayout.setOnClickListener(this);
		
		//조르기 시작
		mGiftUserTitleTextView = (TextView)findViewById(R.id.gift_info_Title);
        mGiftUserContentsTextView = (TextView)findViewById(R.id.gift_info_Contents);
        mGiftUserDataTextView = (TextView)findViewById(R.id.gift_info_data_TextView);
        
        mSentGiftDataInfoLayout.setVisibility(View.VISIBLE);
        mGiftNextBtn.setText("조르기");
        mGiftUserTitleTextView.setText("조르기 받는 분");
        mGiftUserContentsTextView.setText("조르기 메시지 내용");
        mGiftUserDataTextView.setText("조르기 할 데이터");
        
        mGiftBottomTextViewFirst.setText("수신하는 사용자의 상황에 따라 데이터 선물 조르기가 불가능 할 수도 있습니다.");
        mGiftBottomTextViewSecond.setText("조르기 후 취소 불가합니다.");
        
		// 데이터 세팅처리
		if((mDataAmount != null) && (!mDataAmount.equals(""))) {
			// A preset such as '500MB' is shown as given ('1024MB' becomes '1GB'), then stripped
			// to '500' and matched against mRequestData, giving index 5 and mSelectData '500'. A
			// value with no match, such as '50MB', leaves mSelectData null and index 9, so send
			// shows the no-data dialog until the picker is used.
			if(mDataAmount.equals("1024MB")) {
				mGetGiftDataTextView.setText("1GB");
				mGetData = "1GB";
			}else {
				mGetGiftDataTextView.setText(mDataAmount);
				mGetData = mDataAmount;
			}
			setMessage(mDataAmount);
			mDataAmount = mDataAmount.replaceAll("MB", "");

			for(int i = 0; i < mRequestData.length; i++) {	
				if(mDataAmount.equals(mRequestData[i])) {
					mSelectData = mRequestData[i];
					index = i;
				}
			}
		}else
		{
		    mSelectData = mRequestData[9];
		    mGetGiftDataTextView.setText(mData[9]);
		    mGetData = "100MB";
		    setMessage(mGetData);
		}
		

	}

	/**
	 * Ignores its argument and builds the notice from mGetData, so callers set mGetData first; the
	 * sender part is DeviceUtil.getMDN's value, and font tags color each piece.
	 */
	private void setMessage(String data) {
        mDataInfoNameTextView.setText(Html
                .fromHtml("<font color='#189cac'>"
                        + DeviceUtil.getMDN(mContext)
                        + "</font>"
                        + "<font color='#888887'>님이 고객님께 </font>"
                        + "<font color='#4c4c4c'>"
                        + mGetData
                        + "</font>"
                        + "<font color='#888887'> 의 데이터 조르기를 보냈습니다.</font>"));
    }
	
	/**
	 * An instance must have run init first; otherwise the static widgets are null and the first
	 * line throws.
	 */
	public static void noUse(String contents)
    {
	    mInfoNoUseLayout.setVisibility(View.VISIBLE);
		mNoUseTextView.setText(contents);
        mInfoNoUseLayout.setClickable(true);
    }
	
	/**
	 * Keeps the first character, replaces the second with * and keeps the rest: 'ABC' becomes
	 * 'A*C', 'AB' becomes 'A*', and a name of zero or one characters becomes '*'.
	 */
	private void masking()
	{
		if (mUserName.length() > 1)
		{
			String firstName = mUserName.substring(0, 1);
			String lastName = mUserName.substring(2, mUserName.length());
			
			mUserName = firstName + "*" + lastName;
		}
		else 
		{
			mUserName = "*";
		}
		
		mUserNameTextView.setText(mUserName);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.sentgift_Info_btn_Cancel:
			    
			    // The OK handler casts mContext to SentGiftActivity, so this view must sit in that
			    // activity for OK to close it.
			    DataBoxCancelDialog mDataBoxCancelDialog = new DataBoxCancelDialog();
			    mDataBoxCancelDialog.SetOKButton(new OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        ((SentGiftActivity)mContext).SentGiftActivityFinish();
                    }
                });
			    DataBoxCancelDialog.showPopupDialog(mContext, "GetGift");	

				break;
			case R.id.sentgift_Info_btn_SentGift:
			    // mSelectData only gates the send; the amount posted is the label mData[index],
			    // e.g. '100MB' by default.
			    if (mSelectData == null) {
			        SentGiftFailedDialog.showPopupDialog(mContext, NO_DATA, "선물할 데이터를 선택해주세요.");
			}else {
					// 전화번호 하이픈 제거
		            String mPhoneNumber = mUserPhoneNumber.replaceAll("-", "");
                    mProtocolGetGift.request(mContext, mPhoneNumber, mData[index], mProtocolGetGiftResponseListener, null);
			}
				break;
			case R.id.dataBox_dialog_layout:
		        	showSelectPopupDialog(mContext);
		    break;
		}
	}
	
	/**
	 * The list is rebuilt from mData on each tap, so a picked position is also an index into mData
	 * and mRequestData.
	 */
	public void showSelectPopupDialog(Context context)
	{
		ArrayList<String> arrlist = new ArrayList<String>(); //팝업창 텍스트
	        
		for(int i = 0; i < mData.length; i++){
			arrlist.add(mData[i]);
	    }
		popup = new SelectPopupDialog(context, "데이터 선택", arrlist, false, true);
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			 @Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							// All four fields change together; mSelectData takes the label, e.g.
							// '900MB', not the request value '900' that init stores.
							index = position;

							mSelectData = arrlist.get(position);
							mGetGiftDataTextView.setText(arrlist.get(position));
							mGetData = arrlist.get(position);
							setMessage(mGetData);
					}
				});
			popup.show();
	   }

	// 조르기 응답 리스너
	ProtocolObjectResponseListener<ResGetGift> mProtocolGetGiftResponseListener = new ProtocolObjectResponseListener<ResGetGift>() {
		
		@Override
		public int OnResultSuccess(int msgID, ResGetGift responseObject)
		{
		    // Starts empty, so a decrypt exception leaves it unequal to 'Y' and the 'NoGetGift'
		    // view is shown.
		    String mPushYN = "";
		    try {
                mPushYN = EncryptSDK.decrypt(responseObject.resPushYN);
                LogUtils.d("PUSH", "PUSH : " + mPushYN);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
		    
		    if(mPushYN.equals("Y")) {
                GiftCompleteView mGiftCompleteGetView = new GiftCompleteView(mContext, 
                        mUserName,
                        mUserPhoneNumber,
                        mData[index],
                        "GetGift");
                // Index 0 places the complete view above the form's existing children in
                // layout_View.
                layout_View.addView(mGiftCompleteGetView, 0);
		    }else {
		        GiftCompleteView mGiftCompleteGetView = new GiftCompleteView(mContext, 
                        mUserName,
                        mUserPhoneNumber,
                        mData[index],
                        "NoGetGift");
                layout_View.addView(mGiftCompleteGetView, 0);
		    }
		    
		    
			return 0;
		}
		
		// Both failure callbacks leave the screen as it was and only return 0.
		@Override
		public int OnResultFailed(int msgID, String errorCode, String errorString)
		{
		    return 0;
		}
		
		@Override
		public int OnRequestFailed()
		{
			return 0;
		}
	};

}
