/*
 * Sends a corporate-customer name check with the encrypted user name and birthday to the SSL
 * service URL, then relays the outcome to the caller's listener. request stores the listener,
 * encrypts both fields and places them on the inherited channel. It then registers this object for
 * callbacks and starts the call.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqCorporateCertifyName;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

// 법인 고객 명의 확인
public class ProtocolCorporateCertifyName extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolCorporateCertifyName.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	private ReqCorporateCertifyName reqInfo = new ReqCorporateCertifyName();
	
	public void request(Context context, String name, String birthday, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		try {
			// If encrypting either field throws, the trace is printed and the request is still
			// sent with whatever values reqInfo holds.
			reqInfo.reqUserName = EncryptSDK.encData(name);
			reqInfo.reqBirthday = EncryptSDK.encData(birthday);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		channel.reqCorporateCertifyName = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getSSLServiceURL("tMemberShipCertifyName"), channel, REQUEST_RESULT_MSG_ID);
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
		// Passes the whole channel on, so the listener reads the reply itself.
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// Reports the error code and message from the reply header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}

		return 0;
	}
}
