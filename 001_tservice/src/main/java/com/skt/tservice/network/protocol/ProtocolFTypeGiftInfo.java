/*
 * Encrypts a phone number and a status, posts them to giftInfo and passes each outcome to up to
 * two listeners. request builds reqInfo with EncryptSDK, attaches it to the inherited channel,
 * then sends it through a new NetworkAPI with error toasts turned off. On success the typed
 * listener gets only channel.resGiftInfo and the plain listener gets the whole channel. Both
 * listeners are fields that each request call replaces.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.infoview.dialog.SentGiftCheckingDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.module.NetworkAPI;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolFTypeGiftInfo extends ProtocolBase implements
		NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeGiftInfo.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;

	private static SentGiftCheckingDialog circleProgress = null;
	
	/**
	 * Typed listener that is handed the decoded ResGiftInfo rather than the raw channel; null
	 * means no typed callbacks are made.
	 */
	public ProtocolObjectResponseListener<ResGiftInfo> mObjectListener = null;
	
	private ReqGiftInfo reqInfo = new ReqGiftInfo();
	
	public void request(Context context, String nMdnNum, String giftStatus, boolean isUseCircleProgress, ProtocolObjectResponseListener<ResGiftInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		// Each value goes through EncryptSDK.encData. If it throws InvalidKeyException or
		// UnsupportedEncodingException, the trace is printed and execution continues to the send
		// below. reqInfo then holds whatever fields were assigned before the throw.
		try {
			reqInfo.reqDeviceMDN = EncryptSDK.encData(nMdnNum);
			reqInfo.reqRetGubun = EncryptSDK.encData(giftStatus);
			// reqFamilyGubun is always the encrypted literal "1"; only the other two fields change
			// from call to call.
			reqInfo.reqFamilyGubun = EncryptSDK.encData("1");
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		
		channel.reqGiftInfo = reqInfo;
		
		// A new NetworkAPI replaces the inherited one on every call, so the listener and toast
		// settings that follow apply to this fresh instance.
		networkAPI = new NetworkAPI();
		networkAPI.setOnResponseResultListener(this);
		networkAPI.setShowErrorToast(false);
		networkAPI.request(context, ConstURL.getSSLServiceURL("giftInfo"), channel, REQUEST_RESULT_MSG_ID);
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
		
		// The typed listener is notified first, then the plain one; the same order holds in every
		// callback of this class.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resGiftInfo);

		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {

		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		return 0;
	}
}
