/*
 * An abstract LinearLayout base for custom widgets. Each constructor stores the context, calls the
 * subclass's InitView to build the content, and then applies the custom font to the resulting
 * tree. It also offers helpers to launch activities, to start or stop a loading animation on a
 * view that a subclass supplies by overriding GetLodingProgressView, and to show an error popup
 * whose button presses are routed to onErrorPopupEventListener.
 */
package com.skt.tservice.ftype.customwidget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.skt.tservice.R;
import com.skt.tservice.common.control.PopupDialog;
import com.skt.tservice.util.FontUtil;

public abstract class FtypeCustoumWidgetBase extends LinearLayout implements View.OnClickListener {

	protected AttributeSet mAttrs = null;

	protected Context mContext;
	protected View mContentView = null;
	protected PopupDialog mErrorPopup;
	
	/**
	 * Event codes passed to onErrorPopupEventListener: one for the confirm button and one for the
	 * cancel button.
	 */
	protected static final int ERRORPOPUP_EVENT_TYPE_CONFIRM = 0xf001;
	protected static final int ERRORPOPUP_EVENT_TYPE_CANCEL = 0xf002;
	
    /**
     * Cached on the first start or stop, so later calls skip the background lookup.
     */
    protected AnimationDrawable mLoadPogressAnimation = null;
	
	public abstract void InitView();
	
	public FtypeCustoumWidgetBase(Context context) {
		super(context);
		
		mContext = context;
		// InitView runs inside the base constructor, before the subclass's constructor body and
		// field initializers. The font is applied after it so that the inflated children receive
		// it.
		InitView();
		SetCustomtypeFont();
	}

	public FtypeCustoumWidgetBase(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		mAttrs = attrs;
		InitView();
		SetCustomtypeFont();
		
	}
	
	protected void SetCustomtypeFont()
	{
		FontUtil fontUtil = FontUtil.getInstance(mContext);
		fontUtil.setCustomTypeFont(this);
	}
	
	public void CallActivity(Class<?> pClass) {
		Intent intent = new Intent(mContext, pClass);
		mContext.startActivity(intent);
	}
	
	public void CallActivity(Class<?> pClass, String key, int type) {
		Intent intent = new Intent(mContext, pClass);
		intent.putExtra(key, type);
		mContext.startActivity(intent);
	}
	
	public void CallActivity(Class<?> pClass, String key, String type) {
		Intent intent = new Intent(mContext, pClass);
		intent.putExtra(key, type);
		mContext.startActivity(intent);
	}
	
	/**
	 * Does nothing while GetLodingProgressView returns null, which is the default. The name
	 * comparison accepts only the exact AnimationDrawable class, so a subclass drawable is never
	 * cached or stopped, but the view is still hidden.
	 */
	public void StopLodingProgress()
	{
		if(GetLodingProgressView() != null )
	    {
	       	
	    	if(mLoadPogressAnimation == null) 
	    	{	
	    		AnimationDrawable animationDrawable = (AnimationDrawable)GetLodingProgressView().getBackground();
		        if(animationDrawable.getClass().getName().compareTo("android.graphics.drawable.AnimationDrawable") == 0)
		        {
		        	mLoadPogressAnimation = animationDrawable;
		        	mLoadPogressAnimation.stop();
		        } 
	    	}
	    	else
	    	{
	    		mLoadPogressAnimation.stop();
	    	}
	    	
	    	GetLodingProgressView().setVisibility(View.INVISIBLE); 
	    	
	    }
	}
	
	/**
	 * Mirrors StopLodingProgress: it starts the cached or newly found animation and makes the view
	 * visible.
	 */
	public void StartLodingProgress()
	{
		
       if(GetLodingProgressView() != null )
	    {
    	   if(mLoadPogressAnimation == null) 
	    	{	
	    		AnimationDrawable animationDrawable = (AnimationDrawable)GetLodingProgressView().getBackground();
		        if(animationDrawable.getClass().getName().compareTo("android.graphics.drawable.AnimationDrawable") == 0)
		        {
		        	mLoadPogressAnimation = animationDrawable;
		        	mLoadPogressAnimation.start();
		        } 
	    	}
	    	else
	    	{
	    		mLoadPogressAnimation.start();
	    	}
	        
	    	GetLodingProgressView().setVisibility(View.VISIBLE); 
	        
    	}

	}
	
	/**
	 * Subclasses override this to enable the loading helpers.
	 */
	protected View GetLodingProgressView()
	{
		return null;
	}
	
	/**
	 * A single-button popup with a fixed confirm label.
	 */
	protected void ShowErrorPopup(String title)
	{
		ShowErrorPopup(title, "확인", null);
	}
	
	protected void ShowErrorPopup(String title, String confirm, String cancel)
	{
		if(mContext == null)
			return;
		
		// A new popup is built only when none is showing, so repeated errors do not stack. The
		// caller's text is passed after the fixed network-error title resource.
		if(this.mErrorPopup==null || this.mErrorPopup.isShowing()==false)
		{
			this.mErrorPopup = new PopupDialog(mContext, mContext.getResources().getString(R.string.network_connect_error_title), title, true);
			mErrorPopup.setPositiveButton(confirm,	new OnClickListener() {
				@Override
				public void onClick(View v) {
					onErrorPopupEventListener(ERRORPOPUP_EVENT_TYPE_CONFIRM);
				}
			});
			// When cancel is null, the popup has only the confirm button.
			if(cancel!=null)
			{
				mErrorPopup.setNegativeButton(cancel,	new OnClickListener() {
					@Override
					public void onClick(View v) {
						onErrorPopupEventListener(ERRORPOPUP_EVENT_TYPE_CANCEL);
					}
				});
			}
			
			this.mErrorPopup.show();
		}
	}
	
	/**
	 * The default ignores every event. Subclasses override this to react to the confirm or cancel
	 * codes.
	 */
	protected void onErrorPopupEventListener(int eventType){
		switch(eventType)
		{
		case ERRORPOPUP_EVENT_TYPE_CONFIRM:
			break;
		}
	}
	
}
