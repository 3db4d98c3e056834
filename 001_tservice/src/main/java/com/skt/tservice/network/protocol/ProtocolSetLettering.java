/*
 * Registers a lettering message with the "setLettering" service, sending it as reqLetteringMsg in
 * the shared channel. Replies reach three callbacks, and each one notifies the typed listener
 * first and the general listener second. On success the typed listener receives the
 * resFindLetteringInfo part of the reply and the general listener receives the full channel. A
 * null listener is skipped. Calling request again replaces both listeners and the message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSetLettering;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindLetteringInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 레터링 등록 요청 프로토콜
 *
 */
public class ProtocolSetLettering extends ProtocolBase implements NetworkResponseListener {
	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolSetLettering.class.getSimpleName();
	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;
	/**
	 * 레터링 등록 응답 리스너
	 */
	public ProtocolObjectResponseListener<ResFindLetteringInfo> mObjectListener = null;
	/**
	 * 레터링 등록 요청 정보 모델
	 */
	private ReqSetLettering reqInfo = new ReqSetLettering();

	/**
	 * 프로토콜 요청
	 *
	 * @param context 	- application context
	 * @param setLetteringMsg	- 등록할 레터링 메시지
	 * @param objListener	- mObjectListener
	 * @param orgListener	- ProtocolResponseListener
	 */
	public void request(Context context, String setLetteringMsg, ProtocolObjectResponseListener<ResFindLetteringInfo> objListener,
						ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// The message is stored in the reused request model before that model is attached to the
		// channel.
		reqInfo.reqLetteringMsg = setLetteringMsg;
		channel.reqSetLettering = reqInfo;

		// Setting this object as listener ahead of the send routes the reply to the methods below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("setLettering"), channel, REQUEST_RESULT_MSG_ID);
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed()
	 */
	@Override
	public int OnRequestFailed() {
		// A failed send is reported to both listeners with no arguments.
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
			// The typed listener is handed resFindLetteringInfo rather than the channel, so it
			// does not receive the header.
			mObjectListener.OnResultSuccess(msg.what, channel.resFindLetteringInfo);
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
		// Error code and message are read from the channel header and passed unchanged to both
		// listeners, the typed one first.
		if (mObjectListener != null) {
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
