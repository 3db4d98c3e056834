/*
 * Sends the device MDN to the "findMemberInfo" service URL and reports the result to up to two
 * listeners. The typed listener receives the parsed resXXXXX object, and the inherited
 * ProtocolResponseListener receives the whole channel. request stores both listeners, puts the MDN
 * into the request object on the inherited channel, and registers this object as the network
 * callback before sending. Each callback calls the typed listener first and then the channel
 * listener, skipping either one that is null, and returns 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;

public class _ProtocolTemplate extends ProtocolBase  implements NetworkResponseListener{

	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	public static final String LOG_TAG = _ProtocolTemplate.class.getSimpleName();
	public ProtocolObjectResponseListener<ResXXXXX> mObjectListener = null;
	
	/**
	 * Kept for the life of the instance, so repeated requests overwrite its MDN.
	 */
	private ReqXXXXX reqInfo = new ReqXXXXX();
	
	public void request(Context context, ProtocolObjectResponseListener<ResXXXXX> objlistener, ProtocolResponseListener orglistener){
		
		mObjectListener = objlistener;
		mOrgListener = orglistener;
		
		reqInfo.reqDeviceMDN = DeviceUtil.getMDN(context);
	
		channel.reqXXXXX = reqInfo;
	
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("findMemberInfo"),channel, REQUEST_RESULT_MSG_ID);
		
		
	}


	@Override
	public int OnRequestFailed() {
		if(mObjectListener != null)
			mObjectListener.OnRequestFailed();

		if(mOrgListener != null)
			mOrgListener.OnRequestFailed();
		
		return 0;
	}

	@Override
	public int OnResultSuccess( Message msg, Channel channel) {

		if(mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resXXXXX);

		// Either listener may be null; passing null for one means only the other is notified.
		if(mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed( Message msg, Channel channel) {

		// Both listeners receive the same code and message, taken from the header of the returned
		// channel.
		if(mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		if(mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
	
}
