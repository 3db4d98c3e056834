/*
 * Sends a RoamingReg call with the inherited channel unchanged and reports the outcome to one
 * optional plain listener. request stores the listener and registers this object as the network
 * callback before sending. The three callbacks forward to that listener when it is set and return
 * 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeRoamingReg extends ProtocolBase implements
		NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeRoamingReg.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;

	public void request(Context context, ProtocolResponseListener orgListener) {
		// The listener is saved before the send so that callbacks for this request find it set.
		mOrgListener = orgListener;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("RoamingReg"), channel, REQUEST_RESULT_MSG_ID);
	}

	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null)
			mOrgListener.OnRequestFailed();
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// When a listener is set, the channel and its header must be non-null, because both error
		// fields are read without a check.
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		return 0;
	}
}
