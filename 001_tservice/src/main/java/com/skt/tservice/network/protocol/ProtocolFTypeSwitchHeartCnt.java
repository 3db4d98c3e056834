/*
 * Asks the server how many hearts are available and hands the answer to up to two listeners.
 * request stores the listeners, registers this object for the reply, and sends the inherited
 * channel to the URL under the AvailableHeart key without setting any request fields itself. Each
 * callback checks both listeners for null and calls the typed one first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ResAvailableHeart;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입 가능 하트 정보 요청 
 *
 */
public class ProtocolFTypeSwitchHeartCnt extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFTypeSwitchHeartCnt.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResAvailableHeart> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeSwitchHeartCnt() {
	}
	
	/**
	 * A타입 가능 하트 정보 요청
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResAvailableHeart> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// Must precede the send so that the response reaches this instance. A later request
		// replaces the stored listeners.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("AvailableHeart"), channel, REQUEST_RESULT_MSG_ID);
	}
	
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null){
			mObjectListener.OnRequestFailed();
		}
		if (mOrgListener != null){
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null){
			// Passes only the available-heart part of the reply to the typed listener, and the
			// whole channel to the raw one.
			mObjectListener.OnResultSuccess(msg.what, channel.resAvailableHeart);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// The error code and message come from channel.header, so a failed reply must still carry
		// a header.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
