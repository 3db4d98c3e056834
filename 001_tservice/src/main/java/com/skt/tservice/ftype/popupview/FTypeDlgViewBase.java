/*
 * Base dialog for the popups in this package. The constructor inflates the layout named by
 * GetViewResourceID and lets InitView bind widgets. Request starts a network call with the dialog
 * as listener, and the response callbacks fill the views through SetViewData before forwarding the
 * outcome to the FTypeProtocolIF parent. Click handlers record a dismiss status that the caller
 * reads after the dialog closes.
 */
package com.skt.tservice.ftype.popupview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.skt.tservice.R;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.FontUtil;

public abstract class FTypeDlgViewBase extends Dialog implements View.OnClickListener, ProtocolResponseListener {
	public static enum DialogDismissStatus{
		Call_Total_Spent,
		Call_Total_Saving,
		Call_DataSwitching,
		None
	}
	/**
	 * Starts as None, and subclass click handlers set it before dismissing.
	 */
	public DialogDismissStatus mDismissStatus;
	protected Context mContext = null;
	
	protected View mContentView = null;
	
	protected ProtocolBase mProtocol = null;
	protected Channel mResChannel = null;
	
	protected FTypeProtocolIF mParentListener = null;
	public FTypeDlgViewBase(Context context) {
		super(context);
		mContext = context;
		mDismissStatus = DialogDismissStatus.None;
		mProtocol = null;
		// Subclass InitView overrides run here, before subclass constructors and field
		// initializers.
		InitView();
	}
	public abstract boolean SetViewData(Channel resChannel);
	public abstract int GetViewResourceID();
	public abstract void Request(FTypeProtocolIF protocolIf);
	public DialogDismissStatus GetDisMissStatus(){
		return this.mDismissStatus;
	}
	@Override
	public int OnRequestFailed() {
		if(mParentListener != null)
			mParentListener.OnRequestFail();
		return 0;
	}

	@Override
	public int OnResultSuccess(int msgID, Channel channel) {
		mResChannel = channel;
		// If the view could not be filled, the parent gets OnResultFail with empty codes.
		// OnResultSuccess is still sent afterward in both cases.
		boolean ret = this.SetViewData(channel);
		if(!ret)
		{
			if(mParentListener != null)
				mParentListener.OnResultFail(msgID, "", "");
		}
		if(mParentListener != null)
			mParentListener.OnResultSuccess(this);
		
		return 0;
	}

	@Override
	public int OnResultFailed(int msgID, String errorCode, String errorMsg) {
		if(mParentListener != null)
			mParentListener.OnResultFail(msgID, errorCode, errorMsg);
		
		return 0;
	}
	
	public void InitView(){
		this.mContentView = LayoutInflater.from(mContext).inflate(this.GetViewResourceID(), null);
		// requestWindowFeature must come before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A fully transparent window background leaves only the inflated layout visible.
		this.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		
		this.setContentView(this.mContentView);

		ViewGroup root = (ViewGroup)findViewById(android.R.id.content);
		// Custom fonts go to the whole content root when it is found, and otherwise to the
		// inflated view alone.
		if(root != null){
			FontUtil.getInstance(this.getContext()).setCustomTypeFont(root);
		}else{
			FontUtil.getInstance(this.getContext()).setCustomTypeFont((ViewGroup)this.mContentView);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.btn_ok:
			this.mDismissStatus = DialogDismissStatus.None;
			break;
		}
		
		
		
	}

}
