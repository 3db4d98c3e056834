/*
 * Builds an encrypted request from the device MDN and a push count, sends it to the
 * "getEmbededPermit" service URL through the inherited NetworkAPI, and passes the outcome to one
 * typed listener. request stores the listener, fills the request object, attaches it to the
 * inherited channel, and registers this object as the network callback before sending. Each of the
 * three callbacks forwards to the stored listener only if one is set. On success the listener gets
 * resEmbededList; on failure it gets the error code and message from the response header.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.embeded.ReqEmbeded;
import com.skt.tservice.network.common_model.embeded.ResEmbededList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolUtilityPermitList extends ProtocolBase  implements NetworkResponseListener{

	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	// sync mode 리턴 값
	public static final int SYNC_MODE_RET_SUCCESS = 0;
	public static final int SYNC_MODE_RET_SERVER_REQUEST_ERR = 1;
	public static final int SYNC_MODE_RET_SERVER_RESPONSE_ERR = 2;
	public static final int SYNC_MODE_RET_FAILED = 3;
	
	
	public static final String LOG_TAG = ProtocolUtilityPermitList.class.getSimpleName();
	
	public int retValueBySyncMode = SYNC_MODE_RET_SERVER_REQUEST_ERR;
	
	public ProtocolObjectResponseListener<ResEmbededList> mObjectListener = null;
	
	/**
	 * One request object serves every call, so a second request overwrites the fields of the same
	 * object the channel already points to.
	 */
	private ReqEmbeded mReqEmbedded = new ReqEmbeded();
	
	public void request(Context context,  String pushCount, ProtocolObjectResponseListener<ResEmbededList> objlistener){
		mObjectListener = objlistener;
		
		try {
			
			// A null count is sent as "0", so encData is never handed a null push count.
			if(pushCount == null){
				pushCount = "0";
			}
			LogUtils.d(LOG_TAG, "request pushCount : "+pushCount);
			// If encryption throws, the exception is only printed and the request below is still
			// sent with whatever fields were set, for example a fresh reqMdn beside the previous
			// reqPushCnt.
			mReqEmbedded.reqMdn = EncryptSDK.encData(DeviceUtil.getMDN(context));
			mReqEmbedded.reqPushCnt = EncryptSDK.encData(pushCount);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		channel.reqEmbeded = mReqEmbedded;
		
	
		// This object is registered before sending so that the result of this request comes back
		// to the callbacks below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("getEmbededPermit"),channel, REQUEST_RESULT_MSG_ID, true);
		
	}


	@Override
	public int OnRequestFailed() {
		
		// Every callback returns 0 whether or not a listener is set; with no listener the result
		// is simply dropped.
		if(mObjectListener != null)
			mObjectListener.OnRequestFailed();

		
		return 0;
	}

	@Override
	public int OnResultSuccess( Message msg, Channel channel) {

		// Only the parsed resEmbededList is passed on, not the whole channel, with msg.what as the
		// message ID.
		if(mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resEmbededList);


		return 0;
	}

	@Override
	public int OnResultFailed( Message msg, Channel channel) {

		// The failure details are read from the header of the channel the network layer returns,
		// not from the channel this object sent.
		if(mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
	
}
