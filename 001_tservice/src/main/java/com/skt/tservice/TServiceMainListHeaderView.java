/*
 * Builds the list header by inflating its layout into this LinearLayout and sends clicks on the
 * option, help and setting buttons and the rolling-bar image to two listener interfaces that the
 * host sets. Touches on the banner frame go straight to the hosting TServiceMainActivity instead.
 * The parent is asked not to intercept them, so the banner keeps the whole gesture.
 */
package com.skt.tservice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class TServiceMainListHeaderView extends LinearLayout implements View.OnClickListener {

	/**
	 * Both listeners start null, and onClick drops every click until mListenerForAppSetting has
	 * been set.
	 */
	private onClickListenerForAppSetting mListenerForAppSetting = null;
	private onclickListenerForRollingBar mListenerForRollingBar = null;
	
	public TServiceMainListHeaderView(Context context) {
		super(context);
		init(context);
	}

	public TServiceMainListHeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.main_listview_head_view, this);
		((Button) findViewById(R.id.optionBtn)).setOnClickListener(this);
		((Button) findViewById(R.id.helpBtn)).setOnClickListener(this);
		((Button) findViewById(R.id.settingBtn)).setOnClickListener(this);
		((ImageView)findViewById(R.id.rollingbar)).setOnClickListener(this);
		((FrameLayout)findViewById(R.id.bannerFrame)).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Without this, a scrolling parent could take over the gesture part-way through,
				// and the banner would stop receiving the rest of the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
				// The context captured from init must be a TServiceMainActivity, or the first
				// banner touch throws ClassCastException. The activity's return value decides
				// whether the touch is consumed.
				return ((TServiceMainActivity)context).onTouchBanner(v, event);
			}
			
		});
	}
	
	public void setonClickcListenerForRollingBar(onclickListenerForRollingBar listenerForRollingBar){
		mListenerForRollingBar = listenerForRollingBar;
	}

	public void setOnClickListenerForAppSetting(
			onClickListenerForAppSetting listenerForAppSetting) {
		mListenerForAppSetting = listenerForAppSetting;
	}

	/**
	 * true : 전체보기 false : 북보기
	 * 
	 * @param isAll
	 */
	public void setViewOptionIcon(boolean isAll) {
		// True selects the btn_view drawable and false selects btn_view_02, matching the all/book
		// view modes named in the Javadoc.
		if (isAll) {
			((Button) findViewById(R.id.optionBtn)).setBackgroundResource(R.drawable.btn_view);
		} else {
			((Button) findViewById(R.id.optionBtn)).setBackgroundResource(R.drawable.btn_view_02);
		}
	}
	
	@Override
	public void onClick(View view) {
		// The rolling-bar case also sits under this check, so it fires only when both listeners
		// are set.
		if (mListenerForAppSetting != null) {

			switch (view.getId()) {
			case R.id.optionBtn:
				mListenerForAppSetting.onViewOptionClick();
				break;
			case R.id.helpBtn:
				mListenerForAppSetting.onHelpClick();
				break;
			case R.id.settingBtn:
				mListenerForAppSetting.onSettingAppClick();
				break;
			case R.id.rollingbar:
				if(mListenerForRollingBar != null)
					mListenerForRollingBar.onClick();
				break;
			}
		}
	}
	
	/**
	 * getHeight reflects the last layout pass, so this returns 0 if it is called before the header
	 * has been laid out.
	 */
	public int getBannerLayoutHeight() {
		FrameLayout bannerFrameLayout = (FrameLayout)findViewById(R.id.bannerFrame);
		
		return bannerFrameLayout.getHeight();
	}

	/**
	 * The host implements this to react to the header buttons. onClick maps optionBtn, helpBtn and
	 * settingBtn to the view-option, help and setting callbacks.
	 */
	public interface onClickListenerForAppSetting {
		public void onViewOptionClick();
		public void onDownloadClick();
		public void onHelpClick();
		public void onSettingAppClick();
	}
	
	public interface onclickListenerForRollingBar{
		public void onClick();
	}
}
