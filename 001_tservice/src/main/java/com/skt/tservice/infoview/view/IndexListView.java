/*
 * Shows a floating balloon with an index letter over a list, in a separate application window. The
 * balloon layout, its WindowManager and its layout params are static, so the first instance
 * constructed creates and adds the window and later instances reuse it until onDestroy removes it
 * and clears the fields. setIndex computes a position from a label and offsets and calls show,
 * which posts the position update to the window. Both setIndex and onScroll set the text, make the
 * balloon visible and reschedule RemoveWindow to hide it after 3000 ms.
 */
package com.skt.tservice.infoview.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.skt.tservice.R;
import com.skt.tservice.util.FontUtil;
import com.skt.tservice.util.ImageUtil;
import com.skt.tservice.util.LogUtils;

public class IndexListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * Shared by all instances; onDestroy resets it to null, which makes the next constructor build
	 * a new window.
	 */
	private static WindowManager 		windowManager = null;
	/**
	 * Reused by show to move the balloon; show sets gravity to top-left, so x and y are measured
	 * from the screen's top-left corner.
	 */
	private static WindowManager.LayoutParams 		lp = null;
	private static FrameLayout 			layout = null;
	/**
	 * A single runnable instance, so removeCallbacks can cancel the pending hide before a new one
	 * is posted.
	 */
	private RemoveWindow mRemoveWindow = new RemoveWindow();
	Handler handler = new Handler();
	private TextView mDialogText;
	private boolean ready = true;
	private boolean mShowing = true;
	/**
	 * Labels indexed by list position: onScroll uses the first visible position as the index, so
	 * position 0 shows '#'.
	 */
	private char[] mString = {'#', 'ㄱ', 'ㄴ', 'ㄷ', 'ㄹ', 'ㅁ', 'ㅂ', 'ㅅ', 'ㅇ','ㅈ','ㅊ','ㅋ','ㅌ','ㅍ','ㅎ' ,'A','F','K','P','Z'};
	private char prev = 0;
	
	/**
	 * Window x offset, computed in setIndex and read by show.
	 */
	private int leftPosition = 0;
	/**
	 * Window y in screen coordinates, computed in setIndex and read by show.
	 */
	private int rightPosition = 0;

	
	public IndexListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LogUtils.d("View", "IndexListView called\t");
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Only the instance that builds the shared window inflates the balloon here.
		if(windowManager==null&&layout==null){
			layout = (FrameLayout)inflater.inflate(R.layout.indexer_balloon, null);
			mDialogText = (TextView)layout.findViewById(R.id.index);
			mDialogText.setTypeface(FontUtil.getInstance(context).getTypeface());
			layout.setVisibility(View.INVISIBLE);
			windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			// Not focusable and not touchable, so the balloon never takes input away from the list
			// beneath it.
			lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT, 
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
			lp.windowAnimations = 0;
			// The window is added at once but stays hidden, because the layout was set INVISIBLE
			// above.
			windowManager.addView(layout, lp);
		}
		// Looked up outside the branch so every instance, including those that skipped inflation,
		// points mDialogText at the shared balloon's TextView.
		mDialogText = (TextView)layout.findViewById(R.id.index);
		
	}
	
	/**
	 * Cancels the pending hide first; otherwise removeWindow could later run against a layout that
	 * has been set to null.
	 */
	public void onDestroy(){
		handler.removeCallbacks(mRemoveWindow);
		if(windowManager!=null&&layout!=null){
			windowManager.removeView(layout);
			windowManager = null;
			layout = null;
		}
		
	}
	
	public void show(){
		// Posted to the handler, so the window moves after setIndex has already set the new text
		// and visibility.
		handler.post(new Runnable(){

			@Override
			public void run() {
				ready = true;

				
				lp.gravity = Gravity.LEFT | Gravity.TOP;
				
				lp.x = leftPosition;
				lp.y = rightPosition;
				
				LogUtils.d("View", "x : " + lp.x + " //// y : " + lp.y);
				if(windowManager!=null&&layout!=null){
					windowManager.updateViewLayout(layout, lp);
				}else{
					windowManager.addView(layout, lp);
				}
			}
			
		});
	}

	@Override
	public void onScroll(AbsListView view, int frist,
			int visible, int total) {
		int last = frist + visible - 1;
		
		char f = mString[frist];
		
		// After RemoveWindow has run, mShowing is false and only setIndex turns it back on, so
		// scrolling alone does not reshow the balloon.
		if (mShowing && frist != prev) {
			// Show the popup
			mShowing = true;
			layout.setVisibility(View.VISIBLE);
		}
		
		// Update the popup text and make sure it is visible
		String text = Character.valueOf(f).toString();
		mDialogText.setText(text);
		mDialogText.invalidate();
		
		// Hide the popup three seconds after the last update
		handler.removeCallbacks(mRemoveWindow);
		handler.postDelayed(mRemoveWindow, 3000);
		prev = f;
	}
	
	/**
	 * height is subtracted from the list width as a horizontal inset, and top is the offset within
	 * the list. Example: list width 720, height 60, balloon width 100 gives x = 560; y = the
	 * list's screen top + top − 30dp in pixels, which places the balloon above the touch point.
	 */
	public void setIndex(final char label, int height, int top) {
				// Update the popup text and make sure it is visible
				mShowing = true;
				
				int[] array = new int[2];
				// array[1] holds the list's top edge in screen coordinates.
				getLocationOnScreen(array);

				leftPosition = (getWidth()-height)-layout.getWidth();
				rightPosition = (array[1] + top) -  ImageUtil.getDP2PX(getContext(), 30);
				
				show();
				String text = Character.valueOf(label).toString();
				mDialogText.setText(text);
				layout.setVisibility(View.VISIBLE);
				mDialogText.invalidate();
				
				// Hide the popup three seconds after the last update
				handler.removeCallbacks(mRemoveWindow);
				handler.postDelayed(mRemoveWindow, 3000);
				prev = label;
		
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}
	
	/**
	 * Only hides the balloon and keeps the window attached, so setVisibility can show it again
	 * without adding it.
	 */
	private void removeWindow(){
		mShowing = false;
		layout.setVisibility(View.INVISIBLE);

	}
	
	 private final class RemoveWindow implements Runnable {
		 
		  public void run() {
			  removeWindow();
		  }
		}

}
