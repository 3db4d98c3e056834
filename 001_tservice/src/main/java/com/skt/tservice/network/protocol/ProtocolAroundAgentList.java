/*
 * Asks the nearby-agent service for agents of a given type around a coordinate, then reports the
 * outcome to up to two listeners. The typed listener gets only the ResAroundAgent part of the
 * reply, and the general listener gets the whole channel. Each listener is optional and is skipped
 * when null, and the typed one is always called first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqAroundAgent;
import com.skt.tservice.network.common_model.msg.model.ResAroundAgent;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

// 주변상점
public class ProtocolAroundAgentList extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolAroundAgentList.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	/**
	 * Public, and reassigned by each request call.
	 */
	public ProtocolObjectResponseListener<ResAroundAgent> mObjectListener = null;
	
	private ReqAroundAgent reqInfo = new ReqAroundAgent();
	
	public void request(Context context, double latitude, double longitude, String agentType, ProtocolObjectResponseListener<ResAroundAgent> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Coordinates go out as decimal strings, so 37.5 becomes "37.5". A null agentType becomes
		// the text "null" through String.valueOf.
		reqInfo.reqLatitude = String.valueOf(latitude);
		reqInfo.reqLongitude = String.valueOf(longitude);
		reqInfo.reqType = String.valueOf(agentType);
		
		// The request body must be on the channel before the request below is started.
		channel.reqAroundAgent = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("/agent/arroundAgentList"), channel, REQUEST_RESULT_MSG_ID);
	}
	
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null) {
			mObjectListener.OnResultSuccess(msg.what, channel.resAroundAgent);
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Both listeners receive the same error code and message from the reply header.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
}
