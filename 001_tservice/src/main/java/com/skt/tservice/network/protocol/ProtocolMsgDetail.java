/*
 * Loads one message by ID and relays the result to an object listener and a channel listener.
 * request sets both listeners, writes the ID into the reused public ReqMsgDetail, attaches it to
 * the inherited channel and starts the inherited networkAPI. Each callback notifies the object
 * listener first, then mOrgListener, skipping either one when it is null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDetail;
import com.skt.tservice.network.common_model.msg.model.ResMsgDetail;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolMsgDetail extends ProtocolBase implements NetworkResponseListener {
	
	/**
	 * The constant is named REQUEST_RESULT_ID rather than REQUEST_RESULT_MSG_ID and has the value
	 * 220.
	 */
	public static final int REQUEST_RESULT_ID = 220;
	public static final String LOG_TAG = ProtocolMsgDetail.class.getSimpleName();
	
	public ProtocolObjectResponseListener<ResMsgDetail> mObjectListener = null;
 
	/**
	 * Public and reused: each request overwrites reqMsgID, so a caller reading it sees the ID from
	 * the latest call.
	 */
	public ReqMsgDetail reqInfo = new ReqMsgDetail();
	
	public void request(Context context, String msgID, ProtocolObjectResponseListener<ResMsgDetail> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// msgID is not checked; a null or empty ID is sent as given.
		reqInfo.reqMsgID = msgID;
		
		channel.reqMsgDetail = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("msgDetail"), channel, REQUEST_RESULT_ID);
		
	}
	 
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null)
			mObjectListener.OnRequestFailed();
		if (mOrgListener != null)
			mOrgListener.OnRequestFailed();
		
		return 0;
	}
	
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// The object listener gets resMsgDetail and mOrgListener gets the full channel, which
		// shadows the inherited field here.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMsgDetail);
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {		
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}

}
