/*
 * Sends a heart-transfer request carrying a count and reports the result. The constructor creates
 * one ReqHeartUse. Each request writes the count into that object, attaches it to the inherited
 * channel, registers this object as the response handler, and posts to the URL under the HeartUse
 * key. Replies reach the typed listener first with only resHeartUse, then the raw listener with
 * the whole channel.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqHeartUse;
import com.skt.tservice.network.common_model.heart.model.ResHeartUse;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 하트 전송 요청
 *
 */
public class ProtocolFTypeSwitchHeart extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFTypeSwitchHeart.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResHeartUse> mObjectListener = null;
	
	/**
	 * Created once in the constructor and reused by every request. Each call overwrites the count
	 * left by the previous one.
	 */
	private ReqHeartUse reqInfo = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeSwitchHeart() {
		reqInfo = new ReqHeartUse();
	}
	
	/**
	 * 하트 전송 요청
	 * @param context		: 호출 Activity
	 * @param sendCnt		: 보내려는 하트 개수
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, String sendCnt, ProtocolObjectResponseListener<ResHeartUse> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// The count is passed through as a String with no check here. For example, "3" goes out as
		// reqHeartCnt "3", and null or non-numeric text goes out as given.
		reqInfo.reqHeartCnt = sendCnt;
		channel.reqHeartUse = reqInfo;
		
		// Registers this object for the reply before sending. The stored listeners belong to the
		// latest call only.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("HeartUse"), channel, REQUEST_RESULT_MSG_ID);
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
			// The typed listener receives only channel.resHeartUse.
			mObjectListener.OnResultSuccess(msg.what, channel.resHeartUse);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Reads the error code and message from channel.header, so the header must be present.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
