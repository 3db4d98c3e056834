/*
 * Asks the server for the total number of heart-transfer history entries and forwards the answer.
 * request stores the two listeners, registers this object for the reply, and sends the inherited
 * channel to the URL under the IsFTypeListCnt key. Each of the three callbacks null-checks both
 * listeners and calls the typed one before the raw one.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ResTotalCnt;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입 하트 전송 이력 개수 요청 
 *
 */
public class ProtocolFTypeUseHeartListCnt extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFTypeUseHeartListCnt.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResTotalCnt> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeUseHeartListCnt() {
	}
	
	/**
	 * A타입 하트 전송 이력 개수 요청 
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResTotalCnt> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Registration happens before the send so the reply reaches this instance. A new request
		// replaces the stored listeners.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("IsFTypeListCnt"), channel, REQUEST_RESULT_MSG_ID);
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
			// Gives the typed listener just the total-count part of the reply.
			mObjectListener.OnResultSuccess(msg.what, channel.resTotalCnt);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null){
			// Needs a non-null channel.header to supply the error code and message.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
