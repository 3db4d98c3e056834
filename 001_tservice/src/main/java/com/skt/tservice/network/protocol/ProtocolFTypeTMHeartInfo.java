/*
 * Requests the membership saved-heart receipt info and relays the answer to up to two listeners.
 * request stores the listeners, registers this object as the response handler, and sends the
 * inherited channel to the URL returned by ConstURL.getSSLServiceURL for
 * IsFTypeMemberSaveHeartInfo. It uses message id 0x0000F012. Replies reach the typed listener
 * first, with only resIsFTypeMemberSaveHeartInfo, then the raw listener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeMemberSaveHeartInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * Membership 저장 하트 수신 정보 요청 
 *
 */
public class ProtocolFTypeTMHeartInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x0000F012;
	
	public static final String LOG_TAG = ProtocolFTypeTMHeartInfo.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResIsFTypeMemberSaveHeartInfo> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeTMHeartInfo() {
	}
	
	/**
	 * Membership 저장 하트 수신 정보 요청 
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResIsFTypeMemberSaveHeartInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		networkAPI.setOnResponseResultListener(this);
		// Uses the SSL lookup, unlike the getServiceURL calls in several sibling classes, and
		// sends no request fields of its own.
		networkAPI.request(context, ConstURL.getSSLServiceURL("IsFTypeMemberSaveHeartInfo"), channel, REQUEST_RESULT_MSG_ID);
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
			// Only the resIsFTypeMemberSaveHeartInfo part of the channel goes to the typed
			// listener.
			mObjectListener.OnResultSuccess(msg.what, channel.resIsFTypeMemberSaveHeartInfo);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Assumes channel.header is non-null so the error code and message can be read.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
