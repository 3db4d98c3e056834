/*
 * Asks the server for a roaming shortcut web URL and passes the answer to up to two listeners.
 * request stores the listeners, makes this object the network response handler, and sends the
 * inherited channel to the URL found under the IsFTypeBenefitCoupon key. The typed listener gets
 * only the channel's resWebURL. The raw listener gets the whole channel. On each outcome the typed
 * listener is called before the raw one.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.benefit.model.ResWebURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입 로밍 바로가기 웹 URL 요청 
 *
 */
public class ProtocolFTypeRoamingWebURL extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFTypeRoamingWebURL.class.getSimpleName();
	
	// Object Listener
	public ProtocolObjectResponseListener<ResWebURL> mObjectListener = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeRoamingWebURL() {
	}
	
	/**
	 * A타입 로밍 바로가기 웹 URL 요청
	 * @param context		: 호출 Activity
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResWebURL> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Routes replies to this instance. A new request replaces both the handler registration
		// and the stored listeners.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("IsFTypeBenefitCoupon"), channel, REQUEST_RESULT_MSG_ID);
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
		// Only the resWebURL part of the reply goes to the typed listener, even if other parts of
		// the channel are filled.
		if (mObjectListener != null){
			mObjectListener.OnResultSuccess(msg.what, channel.resWebURL);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Relies on channel.header being present to supply the error code and message.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
