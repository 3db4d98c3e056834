/*
 * Requests one range of messages from the msgList endpoint and relays the result to two optional
 * listeners. request sets both listeners, writes the range bounds as strings into the reused
 * ReqMsg, attaches it to the inherited channel, and starts the inherited networkAPI. Each callback
 * forwards to the object listener and then to mOrgListener, skipping any that is null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsg;
import com.skt.tservice.network.common_model.msg.model.ResMsg;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolMsgList extends ProtocolBase implements NetworkResponseListener {
	/**
	 * The ID is 230; it uses the REQUEST_RESULT_ID name, as ProtocolMsgDetail does.
	 */
	public static final int REQUEST_RESULT_ID = 230;
	public static final String LOG_TAG = ProtocolMsgList.class.getSimpleName();
	
	public ProtocolObjectResponseListener<ResMsg> mObjectListener = null;

	private ReqMsg reqInfo = new ReqMsg();
	
	public void request(Context context, int startNum, int endNum, ProtocolObjectResponseListener<ResMsg> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// The bounds are sent as decimal strings, so startNum 1 and endNum 20 become "1" and "20".
		// Nothing checks that start is at most end or that either is non-negative, so -1 goes out
		// as "-1".
		this.reqInfo.reqStartNum = Integer.toString(startNum);
		this.reqInfo.reqEndNum = Integer.toString(endNum);
		
		channel.reqMsg = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("msgList"), channel, REQUEST_RESULT_ID);
		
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
		// The object listener receives only resMsg and mOrgListener receives the whole channel;
		// the parameter shadows the inherited channel field.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMsg);
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Both listeners receive the error code and message from channel.header, so the header
		// must be set on a failed result.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
