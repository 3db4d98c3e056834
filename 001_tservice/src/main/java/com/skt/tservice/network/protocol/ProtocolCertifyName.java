/*
 * Sends an encrypted name-verification request, including the device's MDN and IMEI, to the SSL
 * service URL and relays the result to the caller's listener. request encrypts every field with
 * EncryptSDK and places the body on the inherited channel. It then registers this object for
 * callbacks and starts the call.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqCertifyName;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolCertifyName extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolCertifyName.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	public static final String USER_TYPE_INDIVIDUAL = "0";
	public static final String USER_TYPE_COMPANY = "1";
	
	private ReqCertifyName mReqCertifyName = new ReqCertifyName();
	
	public void request(Context context, String birthday, String joingName, String userName, String userType, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		try {
			// Each field is encrypted in turn. If encData throws, the stack trace is printed, the
			// fields after the failing one keep their previous values, and the request is still
			// sent.
			mReqCertifyName.reqDeviceMDN = EncryptSDK.encData(DeviceUtil.getMDN(context));
			mReqCertifyName.reqDeviceIMEI = EncryptSDK.encData(DeviceUtil.getIMEI(context));

			mReqCertifyName.reqBirthday = EncryptSDK.encData(birthday);
			mReqCertifyName.reqJoinName = EncryptSDK.encData(joingName);
			mReqCertifyName.reqUserName = EncryptSDK.encData(userName);
			mReqCertifyName.reqUserType = EncryptSDK.encData(userType);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		channel.reqCertifyName = mReqCertifyName;
		networkAPI.setOnResponseResultListener(this);
		// Uses the SSL service URL rather than the plain one.
		networkAPI.request(context, ConstURL.getSSLServiceURL("certifyName"), channel, REQUEST_RESULT_MSG_ID);
	}

	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// Only forwards; the listener reads the reply from the channel.
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// Errors carry the code and message from the reply header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}

		return 0;
	}
}
