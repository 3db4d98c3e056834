/*
 * Shows a waiting dialog that cannot be cancelled while a data-gift eligibility check runs. The
 * dialog has an animated progress image and a message that includes the device's phone number.
 */
package com.skt.tservice.infoview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.FontUtil;

public class SentGiftCheckingDialog extends Dialog{
	private Context mContext;
	private ImageView mSentGiftProgressbar;
	private TextView mSentGiftPhoneNumber;
	public SentGiftCheckingDialog(Context context) {
		super(context);
		mContext = context;
		// Back and outside taps cannot close it, so whoever shows it must dismiss it.
		this.setCancelable(false);
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hide the title bar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Set background transparent
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		// Set the layout for the dialog
		setContentView(R.layout.activity_sent_gift_checking_dialog);
		
		// Applies the app's custom font to the views under the content root; this runs after
		// setContentView so that those views exist.
		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		FontUtil.getInstance(getContext()).setCustomTypeFont(root);
		
		mSentGiftProgressbar = (ImageView)findViewById(R.id.sentgiftProgress);
		mSentGiftPhoneNumber = (TextView)findViewById(R.id.sent_gift_checking_number_textView);
		// Html.fromHtml renders the font tag, so the phrase about the data gift appears in color.
		mSentGiftPhoneNumber.setText(Html.fromHtml(DeviceUtil.getMDN(mContext)+"의 <font color='#d63f22'>데이터 선물</font>하기가 가능한지 확인 중입니다."));
		// The image's background must be an AnimationDrawable in the layout, or this cast throws;
		// start() then runs its frames.
		AnimationDrawable frameAnimation = (AnimationDrawable) mSentGiftProgressbar.getBackground();
		frameAnimation.start();
	}
}
