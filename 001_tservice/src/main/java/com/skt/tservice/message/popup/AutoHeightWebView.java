package com.skt.tservice.message.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that takes the height of its content, up to the height given to setMaxHeight. Taller
 * content scrolls inside the view.
 */
public class AutoHeightWebView extends WebView {

	/** 0 means no limit. */
	private int mMaxHeight = 0;
	
	public AutoHeightWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setMaxHeight(int maxHeight) {
		mMaxHeight = maxHeight;
		requestLayout();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (mMaxHeight > 0 && getMeasuredHeight() > mMaxHeight) {
			setMeasuredDimension(getMeasuredWidth(), mMaxHeight);
		}
	}
}
