/*
 * Sends the given number as reqCallForwardMDN to the "setIncomingCall" service and reports the
 * outcome to up to two listeners. The typed listener gets only the resFindSetIncomingCall part of
 * the reply, while the general listener gets the whole channel. In each of the three callbacks the
 * typed listener is called first and a null listener is skipped. Both listeners are replaced on
 * every request call.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindSetIncomingCall;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 내부착신설정 요청 프로토콜
 *
 */
public class ProtocolSetIncomingCall extends ProtocolBase implements NetworkResponseListener {
	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolSetIncomingCall.class.getSimpleName();
	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;
	/**
	 * 내부착신설정 요청 리스너
	 */
	public ProtocolObjectResponseListener<ResFindSetIncomingCall> mObjectListener = null;
	/**
	 * 내부착신설정 요청 정보
	 */
	private ReqSetIncomingCall reqInfo = new ReqSetIncomingCall();

	/**
	 * 프로토콜 요청
	 *
	 * @param context
	 * @param setIncomingCall
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context context, String setIncomingCall, ProtocolObjectResponseListener<ResFindSetIncomingCall> objListener,
						ProtocolResponseListener orgListener){
		// Either listener may be null; the callbacks check each before use.
		mObjectListener = objListener;
		mOrgListener = orgListener;
		reqInfo.reqCallForwardMDN = setIncomingCall;
		channel.reqSetIncomingCall = reqInfo;
		// Registered before sending so the reply comes back through the callbacks below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("setIncomingCall"), channel, REQUEST_RESULT_MSG_ID);
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed()
	 */
	@Override
	public int OnRequestFailed() {
		// A request that produced no reply is reported to both listeners, with no error details.
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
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
		if (mObjectListener != null) {
			// Passes only the resFindSetIncomingCall field, not the whole channel, to the typed
			// listener.
			mObjectListener.OnResultSuccess(msg.what, channel.resFindSetIncomingCall);
		}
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
		if (mObjectListener != null) {
			// Both listeners receive the error code and message from the reply header, not the
			// channel itself.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
