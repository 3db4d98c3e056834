/*
 * Inflates the benefit info layout into this widget and sends its two button clicks to activities.
 * One button opens FTypeBenefitActivity through the base class's CallActivity; the other starts
 * SpecialPackActivity directly with an "isTypeF" extra. InitView must run first, because it is
 * what registers this widget as the buttons' click listener.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.ftype.benefit.FTypeBenefitActivity;
import com.skt.tservice.ftype.customwidget.FtypeCustoumWidgetBase;
import com.skt.tservice.specialpack.SpecialPackActivity;

public class FTypeInfoBenefit  extends FtypeCustoumWidgetBase
{

	public FTypeInfoBenefit(Context context) {
		super(context);
	}
	
	public FTypeInfoBenefit(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void InitView()
	{
		mContentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.ftype_infoview_benefit, this);
		
		// btn_benefit is held in btnFree and btn_pack in btnBenefit; onClick tells them apart only
		// by view id.
		Button btnFree = (Button)mContentView.findViewById(R.id.btn_benefit);
		Button btnBenefit = (Button)mContentView.findViewById(R.id.btn_pack);
		
		btnFree.setOnClickListener(this);
		btnBenefit.setOnClickListener(this);
	}
	

	
	// Sub Class Custome Func
	@Override protected View GetLodingProgressView() {return null;}	
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/// LClickListener
	@Override
	public void onClick(View v)
	{
		// Clicks from any view other than these two ids fall through the switch and do nothing.
		int id = v.getId();
		switch(id)
		{
			case R.id.btn_benefit:
				CallActivity(FTypeBenefitActivity.class);				
				break;
			case R.id.btn_pack:
				// Builds the Intent here instead of calling CallActivity so that it can attach the
				// boolean extra "isTypeF" set to true.
				Intent i =new Intent(mContext,SpecialPackActivity.class);
				i.putExtra("isTypeF", true);
				mContext.startActivity(i);			
				break;
		}		
	}
}
