/*
 * Calls IsFTypeInfo with the inherited channel and passes the answer to a typed listener, a plain
 * listener, or both. request records the listeners, registers this object as the network callback
 * and sends the call with the trailing true flag. Success hands channel.resIsFTypeInfo to the
 * typed listener and the full channel to the plain one. Failure hands both msg.what with the
 * header's error code and message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeMemberHeartInfo extends ProtocolBase implements
		NetworkResponseListener {
	
	public static final String LOG_TAG = ProtocolFTypeMemberHeartInfo.class.getSimpleName();
	
	public static final int REQUEST_RESULT_MSG_ID = 3843;

	/**
	 * Receives only the ResIsFTypeInfo part of a successful response; null disables typed
	 * callbacks.
	 */
	public ProtocolObjectResponseListener<ResIsFTypeInfo> mObjectListener = null;

	public void request(Context context, ProtocolObjectResponseListener<ResIsFTypeInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// The callback is set before the request so that the response reaches the methods below
		// rather than an earlier listener.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL
				.getServiceURL("IsFTypeInfo"), channel, REQUEST_RESULT_MSG_ID, true);
	}

	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null)
			mObjectListener.OnRequestFailed();

		if (mOrgListener != null)
			mOrgListener.OnRequestFailed();
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {

		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resIsFTypeInfo);

		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// If a listener is set, channel.header must be non-null, because its errorCode and
		// errorMessage are read directly.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		return 0;
	}
}
