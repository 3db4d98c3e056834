/*
 * Sends one IsFTypeRegister call carrying a caller-supplied string and reports the outcome to a
 * single ProtocolResponseListener. request fills reqInfo, attaches it to the inherited channel,
 * registers this object as the network callback and then fires the call. Each of the three
 * callbacks forwards to the stored listener when one is set and returns 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeJoin;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeFreeJoin extends ProtocolBase implements
		NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeFreeJoin.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 3842;
	
	/**
	 * The same instance is reused for every call on this object, so a second request overwrites
	 * the string set by the first.
	 */
	private ReqFTypeJoin reqInfo = new ReqFTypeJoin();

	
	public void request(Context context, String reqFTypeJoin,  ProtocolResponseListener orgListener) {
		// The listener is stored before the call is issued so that any callback reaching the
		// methods below already finds it set.
		this.mOrgListener = orgListener;
		
		reqInfo.reqFTypeJoin = reqFTypeJoin;
		channel.reqFTypeJoin = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL
				.getServiceURL("IsFTypeRegister"), channel, REQUEST_RESULT_MSG_ID, true);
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
		if (mOrgListener != null) {
			// errorCode and errorMessage are read from channel.header without a check, so a
			// non-null channel with a header is required whenever a listener is stored.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
}
