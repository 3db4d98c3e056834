/*
 * Shows a result screen with a member's name, formatted phone number and data amount. The mode
 * string in mGetGift sets the texts and what the single button does. "GetGift" and "NoGetGift"
 * each set their own texts, and any other value, including the default "SentGift", keeps the
 * layout's own texts. In "NoGetGift" mode the button first opens a messaging app with a prefilled
 * text, then every mode finishes the hosting FTypeSentGiftActivity.
 */
package com.skt.tservice.ftype.sentgift;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.FontUtil;

public class FTypeGiftCompleteView extends LinearLayout implements View.OnClickListener
{

	private TextView mDataTextView;
	private Button mBottomBtn;
	private TextView mNameTextView;
	private TextView mUserNameTextView;
	private TextView mUserPhoneNumberTextView;
	private TextView mUserDataTextView;
	private TextView mGiftCompleteTitle;
	private TextView mSubTitleTextView;
	private String mUserName;
	private String mUserPhoneNumber;
	private String mUserData;
	/**
	 * Mode string compared exactly, so case matters; the four-argument constructor sets it to
	 * "SentGift".
	 */
	private String mGetGift;

	private Context mContext;
	private View mContentView = null;

	public FTypeGiftCompleteView(Context context, String userName, String userPhoneNumber, String userData)
	{
		super(context);

		mContext = context;
		mUserName = userName;
		mUserPhoneNumber = userPhoneNumber;
		mUserData = userData;
		mGetGift = "SentGift";
		init();
	}

	public FTypeGiftCompleteView(Context context, String userName, String userPhoneNumber, String userData, String string)
	{
		super(context);

		mContext = context;
		mUserName = userName;
		mUserPhoneNumber = userPhoneNumber;
		mUserData = userData;
		mGetGift = string;
		init();
	}

	private void init()
	{

		mContentView = LayoutInflater.from(mContext).inflate(R.layout.ftype_activity_gift_complete, this);
		FontUtil.getInstance(mContext).setCustomTypeFont(this);
		mBottomBtn = (Button) findViewById(R.id.complete_Btn);
		mGiftCompleteTitle = (TextView) findViewById(R.id.giftCompleteTitle);
		mSubTitleTextView = (TextView) findViewById(R.id.gift_complete_Title);
		mNameTextView = (TextView) findViewById(R.id.complete_Name_TextView);
		mDataTextView = (TextView) findViewById(R.id.complete_Data_TextView);
		mUserNameTextView = (TextView) findViewById(R.id.user_name_TextView);
		mUserPhoneNumberTextView = (TextView) findViewById(R.id.user_number_TextView);
		mUserDataTextView = (TextView) findViewById(R.id.user_data_TextView);


		// Whether the number is a saved contact; its inverse is passed as GetHyphenPhoneNumber's
		// second argument.
		boolean isContact = FTypeMemberItemUtil.HasContactList(mContext, mUserPhoneNumber);

		mUserNameTextView.setText(mUserName);
		mUserPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mUserPhoneNumber, !isContact));
		mUserDataTextView.setText(mUserData);

		mBottomBtn.setOnClickListener(this);

		/*
		 * mGetGift가 GetGift일 경우 데이터 조르기 완료 서브타이틀 받는 분 조르기 한 데이터 표시
		 */
		if (mGetGift.equals("GetGift"))
		{
			mSubTitleTextView.setText("T 데이터 조르기가 완료 되었습니다.");
			mNameTextView.setText("조르기 받는 분");
			mDataTextView.setText("조르기 한 데이터");

		} else if (mGetGift.equals("NoGetGift"))
		{
			/*
			 * mGetGift가 NoGetGift일 경우 죄송합니다 서브타이틀 조르기 받는 분 데이터 표시
			 */
			mGiftCompleteTitle.setText("죄송합니다");
			// The member's name is put into the subtitle; a null mUserName would appear as the
			// text "null".
			mSubTitleTextView.setText(mUserName + "님에게 T 서비스로 바로 조르기를 할 수 없습니다.\n아래의 내용을 MMS로 전달하시겠습니까?");
			mNameTextView.setText("조르기 받는 분");
			mDataTextView.setText("조르기 한 데이터");
		}
	}

	/**
	 * The result screen closes in every mode. Only "NoGetGift" first tries to open a messaging
	 * app.
	 */
	@Override
	public void onClick(View v)
	{

		if (mGetGift.equals("GetGift"))
		{
			((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
		} else if (mGetGift.equals("NoGetGift"))
		{
			// 문자
			String mMyPhoneNumber = DeviceUtil.getMDN(mContext);
			// Whether or not either SMS intent starts, the activity is finished afterwards.
			try
			{
				// ACTION_VIEW with an smsto: URI is tried first. If it throws, for example when no
				// activity handles it, ACTION_SENDTO with sms: is tried. An exception there is
				// caught and ignored.
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// The "address" and "sms_body" extras prefill the recipient and message in the
				// messaging app. The body carries this device's own number and mUserData.
				sendIntent.putExtra("address", mUserPhoneNumber); // 전화번호 
				sendIntent.putExtra("sms_body", mMyPhoneNumber + "님이 고객님께 " + mUserData + "의 데이터 조르기를 보냈습니다.\n T world에 접속해서 자세한 내용을 확인해주세요.");  // sms 본문 
				// The smsto: URI names the recipient again, for apps that read the number from the
				// data URI instead of the extra.
				sendIntent.setData(Uri.parse("smsto:" + mUserPhoneNumber));
				mContext.startActivity(sendIntent);
				
			}catch(Exception e){
				// The fallback uses ACTION_SENDTO with the sms: scheme and the same recipient and
				// body.
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.putExtra("address", mUserPhoneNumber);
		        intent.putExtra("sms_body", mMyPhoneNumber+"님이 고객님께 "+mUserData+"의 데이터 조르기를 보냈습니다."+"\n T world에 접속해서 자세한 내용을 확인해주세요.");
		        intent.setData(Uri.parse("sms:" + mUserPhoneNumber));
		        try
		        {
		        	mContext.startActivity(intent);
		        }catch(Exception e2){
		        }
			}
			
			((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
		} else
		{
			((FTypeSentGiftActivity) mContext).SentGiftActivityFinish();
		}
	}
}
