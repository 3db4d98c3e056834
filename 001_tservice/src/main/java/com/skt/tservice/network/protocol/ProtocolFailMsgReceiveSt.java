/*
 * Sends a list of push messages that failed to arrive to the FailMsgReceiveSt endpoint and reports
 * only to a raw listener. The constructor creates one ReqPushMsgDetailList. Each request puts the
 * caller's list into it, attaches it to the inherited channel, registers this object for the
 * reply, and sends with an extra true flag. With no typed listener, each callback forwards only to
 * mOrgListener after a null check.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetail;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetailList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.ArrayList;

/**
 * push via Full Message Fail Receive Stamp 전송 요청 
 */
public class ProtocolFailMsgReceiveSt extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFailMsgReceiveSt.class.getSimpleName();
	
	/**
	 * Wrapper created once and reused. Each request replaces its list with the one passed in.
	 */
	private ReqPushMsgDetailList reqInfo = null;
	
	/**
	 * constructor
	 */
	public ProtocolFailMsgReceiveSt() {
		reqInfo = new ReqPushMsgDetailList();
	}
	
	/**
	 *  push via Full Message Fail Receive Stamp 전송 요청
	 * @param context		: 호출 Activity
	 * @param failList		: 실패한 메세지 리스트 
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ArrayList<ReqPushMsgDetail> failList,  ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		// The wrapper is attached before its list is set. This still works because the channel
		// holds the same object, so the list assigned next is what gets sent.
		channel.reqPushMsgDetailList = reqInfo;
		reqInfo.reqPushMsgDetailList = failList;
		
		networkAPI.setOnResponseResultListener(this);
		// Passes true as the extra flag. The four-argument calls in sibling classes do not pass
		// this flag.
		networkAPI.request(context, ConstURL.getServiceURL("FailMsgReceiveSt"), channel, REQUEST_RESULT_MSG_ID, true);
	}
	
	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null){
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null){
			// The error details come from channel.header, which must be non-null on failure.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
