/*
 * Asks the benefit service for a web URL and reports the result to up to two optional listeners.
 * The typed listener gets only the ResWebURL part, and the general one gets the whole channel.
 * request sends no request body of its own, only what the inherited channel already holds.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.benefit.model.ResWebURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeBenefitWebURL extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeBenefitWebURL.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/**
	 * Public, and replaced on each request call.
	 */
	public ProtocolObjectResponseListener<ResWebURL> mObjectListener = null;
	
	public void request(Context context, ProtocolObjectResponseListener<ResWebURL> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("IsFTypeBenefitInfo"), channel, REQUEST_RESULT_MSG_ID);
	}
	
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// In every callback, the typed listener is called before the general one.
			mObjectListener.OnResultSuccess(msg.what, channel.resWebURL);
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Both listeners see the same error code and message from the reply header.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
}
