/*
 * Requests the membership saved-heart info and relays the answer to up to two listeners. request
 * stores the listeners, registers this object as the response handler, and sends the inherited
 * channel through the SSL URL lookup for IsFTypeSaveHeartInfo with message id 0x0000F0F0. It also
 * passes an extra boolean false to networkAPI.request. Replies reach the typed listener first with
 * resIsFTypeSaveHeartInfo, then the raw listener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeSaveHeartInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * Membership 저장 하트 정보 요청
 *
 */
public class ProtocolFTypeWithMeHeartInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x0000F0F0;
	
	public static final String LOG_TAG = ProtocolFTypeWithMeHeartInfo.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResIsFTypeSaveHeartInfo> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeWithMeHeartInfo() {
	}
	
	/**
	 * Membership 저장 하트 정보 요청 
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResIsFTypeSaveHeartInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		networkAPI.setOnResponseResultListener(this);
		// Uses the five-argument form of networkAPI.request with false. How that flag changes the
		// request is decided inside networkAPI.
		networkAPI.request(context, ConstURL.getSSLServiceURL("IsFTypeSaveHeartInfo"), channel, REQUEST_RESULT_MSG_ID, false);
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
			// Only the saved-heart part of the channel goes to the typed listener.
			mObjectListener.OnResultSuccess(msg.what, channel.resIsFTypeSaveHeartInfo);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Reads the error code and message from channel.header, which must be present.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
