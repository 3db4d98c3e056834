/*
 * A popup with no title bar and a transparent window background. It shows a caller-supplied title
 * over an animated image and closes when its single button is tapped. The constructor only stores
 * the title, and onCreate applies it after the layout is inflated.
 */
package com.skt.tservice.refill;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class RefillDialog extends Dialog implements View.OnClickListener{
	private Context mContext = null;
	private Button mPopupButton;
	private TextView mPopupTitle;
	private ImageView mpopupImageView;
	private String mTitleString;
	
	public RefillDialog(Context context, String title) {
		super(context);
		this.mContext = context;
		this.mTitleString = title;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Makes the window itself invisible, so only the shapes drawn by refill_dialog appear.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setContentView(R.layout.refill_dialog);
		
    	ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);
	    // Applies the custom font to every view under the content root.
	    FontUtil.getInstance(this.getContext()).setCustomTypeFont(viewGroup);
	    
		mPopupButton = (Button)findViewById(R.id.refill_Coupon_Popup_Button);
		mPopupTitle = (TextView)findViewById(R.id.refill_Dialog_Title);
		mpopupImageView = (ImageView) findViewById(R.id.refill_Coupon_Popup_ImageView);
		mPopupTitle.setText(mTitleString);
		mPopupButton.setOnClickListener(this);
		
		// The image view's background in the layout must be an AnimationDrawable or this cast
		// fails. Starting it needs the view to exist, which is why this comes after
		// setContentView.
		AnimationDrawable animationDrawable = (AnimationDrawable)mpopupImageView.getBackground();
		animationDrawable.start();
	}
	
	@Override
	public void onClick(View v) {
		dismiss();
	}
}
