package com.skt.tservice.bannerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.skt.tservice.infoview.data.PageControl;

public class BannerPageControl extends PageControl {
	public BannerPageControl(Context context) {
		super(context);
	}

	public BannerPageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialization() {
       setPageControlColor(Color.rgb(0x8b,0x8d,0x99),Color.rgb(0x4f,0x58,0xac));
       super.initialization();
	}
}
