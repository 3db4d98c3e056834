/*
 * Inflates the ftype_save_heart_list layout into this LinearLayout from either constructor; its
 * click handler holds only an empty case for id 0.
 */
package com.skt.tservice.ftype.infoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.tservice.R;

public class FTypeSaveHeartListView extends LinearLayout implements View.OnClickListener{
	
	
	/**
	 * Static, so it is shared by every instance and overwritten by each constructor just before
	 * init() reads it.
	 */
	private static Context mContext = null;
	private View mContentView = null;
	
	
	public FTypeSaveHeartListView(Context context) {
		super(context);
		mContext = context;
		init();
		
	}

	public FTypeSaveHeartListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}
	
	private void init(){
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mContentView = inflater.inflate(R.layout.ftype_save_heart_list, this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case 0:
			break;
		}
	}

	

}
