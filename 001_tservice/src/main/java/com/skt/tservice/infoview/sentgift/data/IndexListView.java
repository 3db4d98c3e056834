/*
 * A ListView that shows the current index letter in a small overlay window floating above the app.
 * The overlay TextView is added to the WindowManager in a posted runnable, after construction, as
 * neither touchable nor focusable. onScroll and setIndex show a letter and restart a 3-second
 * timer that hides the overlay. onDetachedFromWindow cancels pending work and removes the overlay
 * window.
 */
package com.skt.tservice.infoview.sentgift.data;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;

public class IndexListView extends ListView implements AbsListView.OnScrollListener {

	// "선택된 문자"를 보여줄 TextView
	private TextView mDialogText;

	// 윈도우 매니저
	private WindowManager windowManager;

	// "윈도우에 부착할 문자"용 Hnadler
	Handler handler = new Handler();

	/**
	 * A single shared instance, so removeCallbacks can cancel the pending hide before a new one is
	 * posted.
	 */
	private RemoveWindow mRemoveWindow = new RemoveWindow();
	
	private boolean ready = true;

	// 표시할 인덱스 문자 배열
	private char[] mString = {'#','ㄱ','ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ',
							  'ㅈ', 'ㅊ', 'ㅋ', 'ㅌ', 'ㅍ', 'ㅎ',
							  'A', 'F', 'K', 'P', 'Z'};
	
	private boolean mShowing = true;

	/**
	 * The letter last shown; onScroll compares against it to decide whether to re-show the
	 * overlay.
	 */
	private char prev = 0;

	// 리스트 만들기
	public IndexListView(Context context, AttributeSet attributeSet) 
	{
		super(context, attributeSet);

		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		mDialogText = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.list_postition, null);
		mDialogText.setVisibility(View.INVISIBLE);
		
		// Posting defers addView to a later main-looper pass, after the constructor has returned.
		handler.post(new Runnable() {
			@Override
			public void run() 
			{
				ready = true;

				// 윈도우 부착시 레이아웃 파라미터 작성
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.TRANSLUCENT);

				windowManager.addView(mDialogText, lp);
			}
		});
	}

	// 스크롤 리스너
	@Override
	public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		int lastItem = firstVisibleItem + visibleItemCount - 1;
		// The letter comes from the fixed array by the first visible row's position, not from that
		// row's data; row 3 gives 'ㄷ', and any row from 19 on gives 'Z'.
		char firstLetter = mString[Math.min(firstVisibleItem, mString.length - 1)];
		
		// Visibility is restored when the overlay was hidden or the letter changed, while the text
		// is updated on every call.
		if( !mShowing || firstLetter != prev )
		{
			mShowing = true;
			mDialogText.setVisibility(View.VISIBLE);
		}
		
		// 윈도우에 넣을 문자 가져와 설정
		mDialogText.setText(Character.valueOf(firstLetter).toString());

		// Restarting the 3-second hide keeps the overlay up while scrolling continues.
		handler.removeCallbacks(mRemoveWindow);
		handler.postDelayed(mRemoveWindow, 3000);
		
		prev = firstLetter;
	}
	
	/**
	 * Shows a given letter directly with the same timer, without needing a scroll event.
	 */
	public void setIndex( char firstLetter )
	{
		mShowing = true;

		mDialogText.setVisibility(View.VISIBLE);
		// 윈도우에 넣을 문자 가져와 설정
		mDialogText.setText(Character.valueOf(firstLetter).toString());
		
		 handler.removeCallbacks(mRemoveWindow);
		 handler.postDelayed(mRemoveWindow, 3000);
		
		 prev = firstLetter;
	}

	@Override
	public void onScrollStateChanged(AbsListView absListView, int scrollState) { }

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		// Pending hides are dropped first. The overlay is removed only if it has a parent, because
		// the posted addView may never have run.
		handler.removeCallbacksAndMessages(null);
		if (mDialogText.getParent() != null)
		{
			windowManager.removeViewImmediate(mDialogText);
		}
	}

	private void removeWindow() 
	{
		mShowing = false;
		// 윈도우 사라짐 표시
		mDialogText.setVisibility(View.INVISIBLE);
	}

	private final class RemoveWindow implements Runnable
	{
		@Override
		public void run() {
			removeWindow();
		}
	}
}
