/*
 * Cancels internal call forwarding through the "unSetIncomingCall" service. The request carries no
 * caller-supplied values: the request model created with the object is attached to the channel as
 * is. Replies go to the three callbacks, which forward to the caller's listener when it is not
 * null. They pass the whole channel on success and the header's error code and message on a failed
 * result.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqUnSetIncomingCall;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 내부착신해지 요청 프로토콜
 *
 */
public class ProtocolUnSetIncomingCall extends ProtocolBase implements NetworkResponseListener {

	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolUnSetIncomingCall.class.getSimpleName();
	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;
	/**
	 * 내부착신해지 요청 정보
	 */
	private ReqUnSetIncomingCall reqInfo = new ReqUnSetIncomingCall();

	/**
	 * 프로토콜 요청
	 *
	 * @param context
	 * @param orgListener
	 */
	public void request(Context context, ProtocolResponseListener orgListener){
		mOrgListener = orgListener;
		// reqInfo is never filled here, so what is sent depends only on the defaults of
		// ReqUnSetIncomingCall.
		channel.reqUnSetIncomingCall = reqInfo;
		// Set before the send so the reply comes back to this object.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("unSetIncomingCall"), channel, REQUEST_RESULT_MSG_ID);
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed()
	 */
	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}

		return 0;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnResultSuccess(android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnResultFailed(android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// The error values come from the reply header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
