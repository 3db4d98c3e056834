/*
 * Fetches a message count and hands the parsed ResMsgCnt to a single object listener. request
 * stores the listener, attaches the ReqMsgCnt to the inherited channel, and starts the inherited
 * networkAPI with this object as the callback target. This class neither sets nor notifies
 * mOrgListener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsgCnt;
import com.skt.tservice.network.common_model.msg.model.ResMsgCnt;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;

public class ProtocolMsgCnt extends ProtocolBase implements NetworkResponseListener {
	/**
	 * The ID is 200, while the other message requests use 210, 220, 230 and 240.
	 */
	public static final int REQUEST_RESULT_MSG_ID	= 200;
	public static final String LOG_TAG = ProtocolMsgCnt.class.getSimpleName();
	
	// for client callback
	public ProtocolObjectResponseListener<ResMsgCnt> mObjectListener = null;
	
	private ReqMsgCnt reqInfo = new ReqMsgCnt();

	public void request(Context context, ProtocolObjectResponseListener<ResMsgCnt> orgListener) {
		// The parameter is named orgListener but is stored as the object listener.
		mObjectListener = orgListener;

		// No field of reqInfo is set here, so the request carries only what ReqMsgCnt holds after
		// construction.
		channel.reqMsgCnt = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("msgCnt"), channel, REQUEST_RESULT_MSG_ID);

	}
	
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null)
			mObjectListener.OnRequestFailed();
		
		return 0;
	}
	
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// Only channel.resMsgCnt is passed on, not the whole channel.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMsgCnt);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
