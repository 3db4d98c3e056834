/*
 * A compound view that inflates a layout holding a count label and an image, and swaps the image's
 * background between two drawables chosen by an enum. The base constructor calls InitView, so the
 * child views exist by the time this constructor returns.
 */
package com.skt.tservice.ftype.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;

public class FTypeHeartImageView extends FtypeCustoumWidgetBase {

	private TextView mTextViewHeartCnt;
	private ImageView mImgViewHeart;
	private String mStrHeartCnt;
	
	public FTypeHeartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static enum enumHeartImgType
	{
		HeartImgType_Save,
		HeartImgType_Spent,
	}
	
	/**
	 * Clicks are ignored, because the base class requires an OnClickListener implementation.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	public void InitView() {

		mContentView = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.ftype_imageview_heart, this);
		
		mTextViewHeartCnt = (TextView)mContentView.findViewById(R.id.textview_heartcnt);
		
		mImgViewHeart = (ImageView)mContentView.findViewById(R.id.imageview_heartcnt);
		
		// Starts with an empty count.
		SetHeartCnt("");
	}
	
	public void SetHeartCnt(String strHeartCnt)
	{
		mStrHeartCnt = strHeartCnt;
		mTextViewHeartCnt.setText(strHeartCnt);
	}
	
	/**
	 * A null type matches neither branch, so it leaves the current background in place.
	 */
	public void SetHeartImgType(enumHeartImgType heartImgType)
	{
		if(heartImgType == enumHeartImgType.HeartImgType_Save)
		{
			mImgViewHeart.setBackgroundResource(R.drawable.btn_sub_ok_sel);
		}
		else if(heartImgType == enumHeartImgType.HeartImgType_Spent)
		{
			mImgViewHeart.setBackgroundResource(R.drawable.btn_refresh_sel);
		}
	}

}
