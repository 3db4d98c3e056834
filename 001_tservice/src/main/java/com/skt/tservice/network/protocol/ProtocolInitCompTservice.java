/*
 * Sends the initCompTservice request and forwards its result to a single listener. request stores
 * the listener, attaches the ReqInitTservice to the inherited channel, and starts the inherited
 * networkAPI with this object as the callback target. Each of the three callbacks forwards to
 * mOrgListener when it is non-null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqInitTservice;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolInitCompTservice extends ProtocolBase implements
		NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 100;
	public static final String TERMS_TYPE_JOIN = "0";
	public static final String TERMS_TYPE_SETTING = "1";
	public static final String LOG_TAG = ProtocolInitCompTservice.class
			.getSimpleName();
	private ReqInitTservice reqInitTservice = new ReqInitTservice();

	public void request(Context context,
			ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;

		// No field of reqInitTservice is set in this class, so it is sent exactly as constructed.
		channel.reqInitTservice = reqInitTservice;

		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context,
				ConstURL.getServiceURL("initCompTservice"), channel,
				REQUEST_RESULT_MSG_ID);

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
		// errorCode and errorMessage are read from channel.header, which must be present on a
		// failed result.
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);

		return 0;
	}

}
