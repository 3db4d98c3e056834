/*
 * Sends the device's identifying details to the joinTServiceV2 endpoint. request reads the MDN,
 * IMEI, model, OS version and app version through DeviceUtil, passes each through
 * EncryptSDK.encData into the reused ReqJoinTService, and sends it with the inherited networkAPI.
 * The resulting callbacks forward to mOrgListener when it is non-null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqJoinTService;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolJoinTservice extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID	= 100;
	public static final String LOG_TAG = ProtocolJoinTservice.class.getSimpleName();
	
	/**
	 * This request object is reused for every call on the instance, so each request overwrites the
	 * previous call's fields.
	 */
	private ReqJoinTService reqInfo = new ReqJoinTService();

	public void request(Context context, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;

		// The five fields are set in this order. If encData throws, the exception is printed,
		// later fields keep their earlier values (null on the first call), and the request is
		// still sent.
		try {
			this.reqInfo.reqDeviceMDN = EncryptSDK.encData(DeviceUtil.getMDN(context));
			this.reqInfo.reqDeviceIMEI = EncryptSDK.encData(DeviceUtil.getIMEI(context));
			this.reqInfo.reqModelName = EncryptSDK.encData(DeviceUtil.getDeviceModel());
			this.reqInfo.reqOSVersion = EncryptSDK.encData(DeviceUtil.getDeviceVersion());
			this.reqInfo.reqAppVersion = EncryptSDK.encData(DeviceUtil.getApplicationVersion(context));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		channel.reqJoinTService = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		// The URL comes from getSSLServiceURL, as in ProtocolGiftInfo, while the initTservice and
		// message requests use getServiceURL.
		networkAPI.request(context, ConstURL.getSSLServiceURL("joinTServiceV2"), channel, REQUEST_RESULT_MSG_ID);

	}
	
	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null)
			mOrgListener.OnRequestFailed();
		
		return 0;
	}
	
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// The error code and message are taken from channel.header, which must be present on a
		// failed result.
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
