/*
 * Sends the initTservice request and relays the outcome to one listener. request stores
 * mOrgListener, attaches the ReqInitTservice to the inherited channel, and starts the inherited
 * networkAPI with this object as the callback target. Each callback forwards to mOrgListener only
 * when it is non-null.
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

public class ProtocolInitTservice extends ProtocolBase implements
		NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 100;
	public static final String LOG_TAG = ProtocolInitTservice.class
			.getSimpleName();

	private ReqInitTservice mReqInitTservice = new ReqInitTservice();

	public void request(Context context,
			ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;

		// mReqInitTservice is never filled in this class, so it is sent as constructed. It uses
		// the same request type as ProtocolInitCompTservice but a different endpoint.
		channel.reqInitTservice = mReqInitTservice;

		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("initTservice"),
				channel, REQUEST_RESULT_MSG_ID);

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
		// The error code and message come from channel.header, so the header must be set on a
		// failed result.
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);

		return 0;
	}

}
