/*
 * Shows the completion screen after a refill coupon is sent as a gift or used. It inflates one
 * layout that holds both result panels and shows only the panel that fits. Each constructor stores
 * its arguments in fields before calling init, which reads them to pick the panel and fill in its
 * text. The complete button forwards its click to a listener held in a static field, so
 * SetOKButton has to be called before the button is pressed, and the last listener set serves
 * every instance.
 */
package com.skt.tservice.refill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.ftype.customwidget.FTypeMemberItemUtil;
import com.skt.tservice.util.FontUtil;

public class RefillCompleteView extends LinearLayout implements View.OnClickListener{
	
	private View mContentView = null;
	private Context mContext;
	
	private LinearLayout mGiftCompleteLayout;
	
	private LinearLayout mUseCompleteLayout;
	
	private	Button mCompleteBtn;
	
	private TextView mTitleTextView;
	
	private TextView mUserNameTextView;
	
	private	TextView	mPhoneNumberTextView;
	
	private	TextView mRefillTypeTextView;
	
	private	TextView	mRefillAmountTextView;
	
	private TextView mContentTextView;
	
	/**
	 * Only "Gift" selects the gift panel; any other value, including this empty default, selects
	 * the use panel.
	 */
	private String mType = "";
	/**
	 * Compared with "0" in init: "0" picks the data texts, and any other value, including the
	 * default empty string, picks the voice texts.
	 */
	private	String	mRefillType = "";
	private	String	mAmount = "";
    private String mUserName;
    private String mPhoneNumber;
	
	private TextView mUseBoxTitleTextView;

	private TextView mGiftBoxTitleTextView;
	
	private   static   View.OnClickListener mOKButton = null;
    
    public RefillCompleteView(Context context) {
        super(context);
        mContext = context;
        
        init();
    }
    
    // Completion view for using a refill coupon
    public RefillCompleteView(Context context,String refillType,String amount) {
        super(context);
        mContext = context;
        
        mType = "Use";
        mRefillType = refillType;
        mAmount = amount;
        
        init();
    }
    
    /**
     * When type is "Gift", userName and phoneNumber are read, so both must be non-null in that
     * case; any other type shows the use panel with the voice texts.
     */
    public RefillCompleteView(Context context,String type,String userName,String phoneNumber) {
        super(context);
        mContext = context;
        
        mType = type;
        mUserName = userName;
        mPhoneNumber = phoneNumber;
        
        init();
    }
     
    private void init() {
        // Inflating with this view as the root attaches the layout to it, so the findViewById
        // calls below search the inflated children.
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.refill_complete_view, this);
    
        FontUtil.getInstance(mContext).setCustomTypeFont(this);
        
        mGiftCompleteLayout = (LinearLayout)findViewById(R.id.refill_SendGift_Complete_Layout);
        mUseCompleteLayout = (LinearLayout)findViewById(R.id.refill_Use_Complete_Layout);
        
        mCompleteBtn = (Button)findViewById(R.id.refill_complete_Btn);
        
        mTitleTextView = (TextView)findViewById(R.id.refill_Complete_Title);
        
        mUserNameTextView = (TextView)findViewById(R.id.refill_user_name);
        
        mPhoneNumberTextView = (TextView)findViewById(R.id.refill_phone_number);
        
        mRefillTypeTextView = (TextView)findViewById(R.id.refill_complete_type_textview);
        
        mRefillAmountTextView = (TextView)findViewById(R.id.refill_Complete_Amount_TextView);
        
        mContentTextView = (TextView)findViewById(R.id.refill_Complete_Content);
        
        mUseBoxTitleTextView = (TextView)findViewById(R.id.refill_Complete_Use_Box_Title);
        
        mGiftBoxTitleTextView = (TextView)findViewById(R.id.refill_Complete_SendGift_Box_Title);
        
        if(mType.equals("Gift")){
            mGiftCompleteLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden panel's space in the layout, unlike GONE.
            mUseCompleteLayout.setVisibility(View.INVISIBLE);
            // An empty name, or a name equal to the default label, shows that label; the flag
            // passed to the formatter is true only in this case.
            if(mUserName.equals("") || mUserName.equals("소중한 친구")){
            	mUserNameTextView.setText("소중한 친구");
            	// Hyphens are stripped before formatting, so 010-1234-5678 and 01012345678 reach
            	// the formatter as the same digits.
            	mPhoneNumber = mPhoneNumber.replaceAll("-", "");
            	mPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mPhoneNumber,true));
            }
            else{
            	mUserNameTextView.setText(mUserName);
            	mPhoneNumber = mPhoneNumber.replaceAll("-", "");
            	mPhoneNumberTextView.setText(FTypeMemberItemUtil.GetHyphenPhoneNumber(mPhoneNumber,false));
            }
            mContentTextView.setText("리필 쿠폰 선물하기가 완료되었습니다.");
            mGiftBoxTitleTextView.setText("리필 쿠폰을 선물하셨습니다.\n자세한 내용은 쿠폰 사용 내역에서\n확인 가능합니다.");
            
            mTitleTextView.setText("쿠폰 선물하기가 가족간에 가능합니다.");
        }
        else{
        	mGiftCompleteLayout.setVisibility(View.INVISIBLE);
            mUseCompleteLayout.setVisibility(View.VISIBLE);
            if(mRefillType.equals("0")){
            	mRefillTypeTextView.setText("리필데이터");
            	mUseBoxTitleTextView.setText("데이터량의 100%가 리필됐습니다.\n자세한 내용은 쿠폰 사용 내역에서\n확인 가능합니다.");
            }
            else{
            	mRefillTypeTextView.setText("리필음성");
            	mUseBoxTitleTextView.setText("음성량의 20%가 리필됐습니다.\n자세한 내용은 쿠폰 사용 내역에서\n확인 가능합니다.");
            }
            mContentTextView.setText("리필 쿠폰 사용 신청 하기가 완료되었습니다.");
            mRefillAmountTextView.setText(mAmount);
            
            mTitleTextView.setText("데이터 100%, 음성 20% 리필이 가능 합니다.");
        }
        
        mCompleteBtn.setOnClickListener(this);
    }
    
    @Override
	public void onClick(View v) {
		mOKButton.onClick(v);
	}
    
    public static void SetOKButton(  View.OnClickListener event )
    {
      mOKButton = event;
    }
}
