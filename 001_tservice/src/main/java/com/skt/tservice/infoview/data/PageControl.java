/*
 * Draws a row of circular dots, one per page, with the current page's dot larger and in the
 * selected color. Its measured size depends only on the page count, and setPageSize remeasures and
 * redraws the view.
 */
package com.skt.tservice.infoview.data;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.skt.tservice.util.ImageUtil;

public class PageControl extends View implements IPageControl {

	/**
	 * <p>
	 * 현재 페이지가 기록됩니다.
	 */
	
	private int mCurrentPage;

	/**
	 * <p>
	 * 페이지 크기가 저장됩니다.
	 */
	
	private int mPageSize;
	
	/**
	 * <p>
	 * 선택되지 않은 페이지 컬러. 기본은 <code>Color.argb(255, 174, 173, 167)</code>.
	 */
	
	private int mDefColor = Color.argb(255, 174, 173, 167);
	
	/**
	 * <p>
	 * 선택된 페이지 컬러. 기본은 <code>Color.argb(255,227, 104, 13)</code>.
	 */
	
	private int mSelColor = Color.argb(255, 227, 104, 13);
	
	/**
	 * mPaint draws the unselected dots and mPaint2 the selected one; both take their colors in
	 * initialization.
	 */
	private Paint mPaint;
	
	private Paint mPaint2;
	
	private float SEL_RADIUS;
	
	private float DEF_RADIUS;
	
	private int PADDING;
	
	public PageControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialization();
	}

	public PageControl(Context context) {
		super(context);
		initialization();
	}
	
	public void setPageControlColor(int defColor, int selColor) {
		mDefColor = defColor;
		mSelColor = selColor;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is 8dp for each dot and each gap, giving 2n-1 slots: 3 pages give 5 × 8dp = 40dp,
		// and 0 pages give 0 through Math.max. Height is 8.5dp.
		setMeasuredDimension(ImageUtil.getDP2PX(getContext(), 8) * Math.max(0, mPageSize + (mPageSize - 1)), ImageUtil.getDP2PX(getContext(), 8.5f));
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
	}
	
	public void initialization() {
		SEL_RADIUS = ImageUtil.getDP2PX(getContext(), 4);
		DEF_RADIUS = ImageUtil.getDP2PX(getContext(), 3);
		PADDING = ImageUtil.getDP2PX(getContext(), 7);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(mDefColor);
		mPaint2 = new Paint();
		mPaint2.setAntiAlias(true);
		mPaint2.setColor(mSelColor);
		
	}

	@Override
	public int getCurrentPageIndex() {
		return mCurrentPage;
	}

	@Override
	public void setPageSize(int size) {
		mPageSize = size;
		// onMeasure ignores the measure specs, so any values here only trigger recomputing the
		// size.
		measure(10, 10);
		invalidate();
	}

	@Override
	public int getPageSize() {
		return mPageSize;
	}

	@Override
	public void setPageIndex(int index) {
		mCurrentPage = index;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float x = SEL_RADIUS;
		float y = SEL_RADIUS;
		
		
		for (int i=0; i<mPageSize; i++) {
			// An index outside 0 to mPageSize-1 leaves every dot drawn as unselected.
			if(mCurrentPage == i) canvas.drawCircle(x, y, SEL_RADIUS, mPaint2);
			else canvas.drawCircle(x, y, DEF_RADIUS, mPaint);
			// Centers step by 2 × 4dp + 7dp = 15dp, so 3 dots sit at 4, 19 and 34dp, and the last
			// one ends at 38dp, inside the 40dp width.
			x += (SEL_RADIUS * 2)+ PADDING;
		}
	}
}
