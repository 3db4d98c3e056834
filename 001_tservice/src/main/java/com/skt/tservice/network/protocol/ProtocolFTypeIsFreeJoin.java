/*
 * Calls FTypeYN with the inherited channel unchanged and hands the result to a typed listener, a
 * plain listener, or both. request stores the two listeners, registers this object for network
 * callbacks and sends the call. On success the typed listener gets channel.resFTypeYN and the
 * plain one the whole channel. On failure both receive msg.what plus the header's error code and
 * message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.family.model.ResFTypeYN;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeIsFreeJoin extends ProtocolBase implements
		NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeIsFreeJoin.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 4011;

	public ProtocolObjectResponseListener<ResFTypeYN> mObjectListener = null;

	public void request(Context context, ProtocolObjectResponseListener<ResFTypeYN> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		// Both listeners are replaced on each call and must be in place before the send, because
		// the callbacks read these fields when they fire.
		mOrgListener = orgListener;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("FTypeYN"), channel, REQUEST_RESULT_MSG_ID, true);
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
		// Only the resFTypeYN part of the channel reaches the typed listener. If that field is
		// null in the response, the listener receives null.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resFTypeYN);

		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {

		// channel.header is dereferenced only when a listener is present, so a missing header
		// fails only in that case.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
