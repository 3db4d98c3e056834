/*
 * Fetches member information over the SSL service URL, sending device details that are each
 * encrypted with EncryptSDK. request stores the two listeners, then fills the reused ReqMemberInfo
 * with the encrypted MDN, IMEI, model name, OS version and app version. It attaches that request
 * to the inherited channel and sends it through the inherited networkAPI, forwarding the caller's
 * isPopupSilentMode flag. Replies arrive on the three On* callbacks. Each callback calls the typed
 * listener, then the raw listener, when each is non-null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqMemberInfo;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolFindMemberInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int		REQUEST_RESULT_MSG_ID	= 100;
	public static final String		LOG_TAG         		= ProtocolFindMemberInfo.class.getSimpleName();
	public ProtocolObjectResponseListener<ResMemberInfo>     mObjectListener  	= null;

	private ReqMemberInfo           reqInfo               	= new ReqMemberInfo();

	public ProtocolFindMemberInfo() {
	}

	/**
     * 멤버 정보를 얻어오는 프로토콜
     * 
     * @param objListener
     * @param orgListener
     */

    public void request( Context context, boolean isPopupSilentMode, ProtocolObjectResponseListener<ResMemberInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// The fields are encrypted one at a time. If encData throws InvalidKeyException or
		// UnsupportedEncodingException, the trace is printed and the remaining assignments are
		// skipped. The request is still sent, and any field not reached keeps whatever this reused
		// reqInfo held before.
		try {
            reqInfo.reqDeviceMDN = EncryptSDK.encData(DeviceUtil.getMDN(context));
			reqInfo.reqDeviceIMEI = EncryptSDK.encData(DeviceUtil.getIMEI(context));
			reqInfo.reqModelName = EncryptSDK.encData(DeviceUtil.getDeviceModel());
			reqInfo.reqOSVersion = EncryptSDK.encData(DeviceUtil.getDeviceVersion());
			reqInfo.reqAppVersion = EncryptSDK.encData(DeviceUtil.getApplicationVersion(context));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
        channel.reqMemberInfo = reqInfo;
        networkAPI.setOnResponseResultListener( this );
		// Uses getSSLServiceURL with the "findMemberInfoV2" key. The caller's isPopupSilentMode is
		// passed as the fifth argument of NetworkAPI.request.
		networkAPI.request( context, ConstURL.getSSLServiceURL("findMemberInfoV2"),  channel, REQUEST_RESULT_MSG_ID, isPopupSilentMode );
	}
	
	@Override
	public int OnRequestFailed() {
		if(mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		if(mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}	
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {		
		if(mObjectListener != null) {
			// The typed listener gets only channel.resMemberInfo; the raw listener gets the whole
			// channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resMemberInfo);
		}
		if(mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if(mObjectListener != null) {
			// Error code and message are taken from channel.header; msg.what is forwarded as the
			// request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if(mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}	
}
