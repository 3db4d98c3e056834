/*
 * Asks the server for the current roaming registration info and hands the answer to up to two
 * listeners. request stores both listeners, registers this object as the network response handler,
 * then sends the inherited channel to the URL looked up under the RoamingRegInq key. The network
 * module answers through one of the three callbacks. Each callback first notifies the typed
 * listener with only the roaming part of the reply, then the raw listener with the whole channel.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.roaming.model.ResRoamingRegInq;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입의 현재 로밍 등록 정보 요청 
 *
 */
public class ProtocolFTypeRoamingRegInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064; 
	
	public static final String LOG_TAG = ProtocolFTypeRoamingRegInfo.class.getSimpleName();
	// Object Listener
	public ProtocolObjectResponseListener<ResRoamingRegInq> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeRoamingRegInfo() {
	}
		
	/**
	 * A타입의 로밍 등록 정보 요청
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResRoamingRegInq> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Registration has to happen before the send so that the reply comes back to this
		// instance. Listeners live in fields, so a second call made before the first answer
		// arrives replaces them.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("RoamingRegInq"), channel, REQUEST_RESULT_MSG_ID);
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
			mObjectListener.OnResultSuccess(msg.what, channel.resRoamingRegInq);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Error code and message are read from channel.header, so on failure both the channel and
		// its header must be non-null.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
