/*
 * Sends a data-gift request whose target number and amount are encrypted with EncryptSDK.encData
 * before being placed on the inherited channel, then relays the outcome to a typed and a raw
 * listener. The request goes to the address from ConstURL.getSSLServiceURL, not getServiceURL.
 * request stores the listeners and registers this object with networkAPI; each callback forwards
 * first to the typed listener and then to the raw one, skipping a null one.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGetGift;
import com.skt.tservice.network.common_model.tinfobar.model.ResGetGift;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * 선물하기 인터페이스
 *
 */
public class ProtocolGetGift extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolGetGift.class.getSimpleName();

	public static final int REQUEST_RESULT_MSG_ID = 100;

	public ProtocolObjectResponseListener<ResGetGift> mObjectListener = null;

	/**
	 * One instance is kept per object, so a later request overwrites the encrypted fields set by
	 * an earlier one.
	 */
	private ReqGetGift reqInfo = new ReqGetGift();

	/**
	 * 
	 * @param mContext
	 * @param targetMDN
	 * @param dataAmount
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context mContext, String targetMDN, String dataAmount, ProtocolObjectResponseListener<ResGetGift> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// Each value is encrypted separately, target number first; the two checked exceptions from
		// encData are caught here, so request itself declares none.
		try {
			reqInfo.reqTargetMDN = EncryptSDK.encData(targetMDN);
			reqInfo.reqDataAmount = EncryptSDK.encData(dataAmount);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}


		channel.reqGetGift = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// getSSLServiceURL supplies the address for this encrypted call, where the lookup classes
		// use getServiceURL.
		networkAPI.request(mContext, ConstURL.getSSLServiceURL("getGift"), channel, REQUEST_RESULT_MSG_ID);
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
			// The typed listener gets only resGetGift; the raw listener gets the full channel.
			ResGetGift object = channel.resGetGift;
			mObjectListener.OnResultSuccess(msg.what, object);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// channel.header supplies the code and message and must not be null.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
