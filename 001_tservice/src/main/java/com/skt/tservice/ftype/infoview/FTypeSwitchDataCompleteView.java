/*
 * Result panel shown after a successful switch: it displays the remaining hearts and the switched
 * amount its creator passes in, and its OK button ends the host activity with its result.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;

public class FTypeSwitchDataCompleteView extends LinearLayout implements View.OnClickListener
{
	private Context mContext;
	private Button mBtnOK;
	private TextView mRemainHeartTextView;
	private TextView mSwitchDataTextView;
	private View mContentView = null;
	private String mRemainHeart;
	private String mSwitchDataCnt;
	
	public FTypeSwitchDataCompleteView(Context context, String remainHeart, String switchDataCnt)
	{
		super(context);
		
		mContext = context;
		mRemainHeart = remainHeart;
		mSwitchDataCnt = switchDataCnt;
		
		init();
	}
	
	private void init()
	{
	    // Inflates with this as the parent, so the layout's views become children of this
	    // LinearLayout.
	    mContentView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ftype_switch_data_result, this);
	    
	    FontUtil.getInstance(mContext).setCustomTypeFont(this);
	    mRemainHeartTextView = (TextView)mContentView.findViewById(R.id.remainHeartTextView);
	    mSwitchDataTextView = (TextView)mContentView.findViewById(R.id.swithDataTextView);
	  
	    mBtnOK = (Button) mContentView.findViewById(R.id.ok_btn);
	    mBtnOK.setOnClickListener(this);
	    
	    mRemainHeartTextView.setText(mRemainHeart+"개");
	    // The switched amount is the selected heart count, shown here as megabytes.
	    mSwitchDataTextView.setText(mSwitchDataCnt+" MB");
	}

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
		  // Casts the context, so this view only works when hosted by FTypeSwitchDataActivity.
		  case R.id.ok_btn:
		  {
			  ((FTypeSwitchDataActivity) mContext).FTypeSwitchDataActivityFinish();
			  break;
		  }
		}
	}
}
