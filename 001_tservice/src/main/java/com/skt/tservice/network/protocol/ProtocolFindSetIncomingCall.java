/*
 * Sends the incoming-call setting lookup with an unfilled request object and relays the outcome to
 * up to two listeners. request stores the listeners, puts reqInfo on the inherited channel and
 * registers this object with networkAPI, after which one of OnRequestFailed, OnResultSuccess or
 * OnResultFailed is expected. Each callback calls the typed listener first and the raw listener
 * second, skipping a null one.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindSetIncomingCall;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindSetIncomingCall;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 착신 전화 설정 조회 인터페이스
 *
 */
public class ProtocolFindSetIncomingCall extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFindSetIncomingCall.class.getSimpleName();

	public static final int REQUEST_RESULT_MSG_ID = 100;

	public ProtocolObjectResponseListener<ResFindSetIncomingCall> mObjectListener = null;

	/**
	 * Nothing is written into this object here, so the same empty request is sent on every call.
	 */
	private ReqFindSetIncomingCall reqInfo = new ReqFindSetIncomingCall();

	/**
	 * 
	 * @param mContext
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context mContext, ProtocolObjectResponseListener<ResFindSetIncomingCall> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;


		channel.reqFindSetIncomingCall = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// No popup-silent flag is given, so the four-argument form of networkAPI.request is used.
		networkAPI.request(mContext, ConstURL.getServiceURL("findSetIncomingCall"), channel, REQUEST_RESULT_MSG_ID);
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
			// Only the resFindSetIncomingCall part reaches the typed listener; the raw listener
			// gets the whole channel.
			ResFindSetIncomingCall object = channel.resFindSetIncomingCall;
			mObjectListener.OnResultSuccess(msg.what, object);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Both listeners get the code and message from channel.header, which must not be null
			// here.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
