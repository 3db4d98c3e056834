/*
 * Requests the app exclusion list for this device's manufacturer and delivers the ResExceptApp
 * part of the reply to a typed listener. request sets that listener, puts the request body on the
 * inherited channel, registers this object for callbacks and starts the call. Success and result
 * failure go only to the typed listener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.app.model.ReqExceptApp;
import com.skt.tservice.network.common_model.app.model.ResExceptApp;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;

public class ProtocolExceptAppList extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolExceptAppList.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	public ProtocolObjectResponseListener<ResExceptApp> mObjectListener = null;
	
	private ReqExceptApp reqInfo = new ReqExceptApp();
	
	public void request(Context context, ProtocolObjectResponseListener<ResExceptApp> objListener) {
		mObjectListener = objListener;
		
		// The manufacturer name is lower-cased before sending, so "ABC" goes out as "abc".
		reqInfo.reqManufacturer = Build.MANUFACTURER.toLowerCase();
		channel.reqExceptApp = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("exceptAppList"), channel, REQUEST_RESULT_MSG_ID);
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
			// Only the exception-list part of the reply is handed on, not the whole channel.
			mObjectListener.OnResultSuccess(msg.what, channel.resExceptApp);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Each callback is skipped when no typed listener was given.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
}
