/*
 * Sends a caller-built ReqIsFTypeBenefit for a main-menu shortcut or info request and reports the
 * result. request attaches the caller's object to the inherited channel, registers this object for
 * the reply, and posts to the URL under the IsFTypeBenefitURL key. It uses message id 0x0000FF0F
 * rather than the 0x00000064 used by most sibling classes. Outcomes go to the typed listener first
 * and then to the raw listener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqIsFTypeBenefit;
import com.skt.tservice.network.common_model.heart.model.ResIsFTypeBenefit;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입 메인 메뉴 버튼 바로가기 / 정보 요청 처리 프로토콜 
 *
 */
public class ProtocolFTypeServiceURL extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x0000FF0F;
	
	public static final String LOG_TAG = ProtocolFTypeBenefitWebURL.class.getSimpleName();
	// Object Listener
	public ProtocolObjectResponseListener<ResIsFTypeBenefit> mObjectListener = null;
	
	private ReqIsFTypeBenefit reqInfo = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeServiceURL() {
		reqInfo = new ReqIsFTypeBenefit();
	}
	
	/**
	 * A타입 메인 메뉴 버튼 바로가기 / 정보 요청 처리 프로토콜 
	 * @param context		: 호출 Activity
	 * @param REqinfo		: 바로가기/정보요청 요청 정보
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ReqIsFTypeBenefit REqinfo, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		// The caller's object itself is placed in the channel, not a copy. A null argument is
		// stored as-is.
		channel.reqIsFTypeBenefit = REqinfo;
		networkAPI.setOnResponseResultListener(this);
		// The message id passed here is the value the handler code can use to tell this reply
		// apart from others.
		networkAPI.request(context, ConstURL.getServiceURL("IsFTypeBenefitURL"), channel, REQUEST_RESULT_MSG_ID);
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
			// Gives the typed listener only channel.resIsFTypeBenefit, the benefit part of the
			// reply.
			mObjectListener.OnResultSuccess(msg.what, channel.resIsFTypeBenefit);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Failure details come from channel.header, which must be non-null when this runs.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
