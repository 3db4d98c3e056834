/*
 * Checks whether a data gift to another number is available, sending the value from
 * DeviceUtil.getMDN as reqOMDN and the caller's number as reqBMDN, and relays the reply to a typed
 * and a raw listener. request stores both listeners, fills reqInfo, places it on the inherited
 * channel and registers this object with networkAPI before sending. Each callback notifies the
 * typed listener first and the raw one second, skipping null ones.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGiftBenefit;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftBenefit;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;

public class ProtocolGiftDataAvailable extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolGiftDataAvailable.class.getSimpleName();

	public static final int REQUEST_RESULT_MSG_ID = 100;

	public ProtocolObjectResponseListener<ResGiftBenefit> mObjectListener = null;

	/**
	 * Reused across calls; each request overwrites both numbers before sending.
	 */
	private ReqGiftBenefit reqInfo = new ReqGiftBenefit();

	public void request(Context mContext, String targetMdn, ProtocolObjectResponseListener<ResGiftBenefit> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		reqInfo.reqOMDN = DeviceUtil.getMDN(mContext);
		// targetMdn is stored as given, with no check or encryption in this class.
		reqInfo.reqBMDN = targetMdn;

		channel.reqGiftBenefit = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(mContext, ConstURL.getServiceURL("giftDataAvailable"), channel, REQUEST_RESULT_MSG_ID);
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
			// The typed listener receives channel.resGiftBenefit directly; the raw listener gets
			// the whole channel, header included.
			mObjectListener.OnResultSuccess(msg.what, channel.resGiftBenefit);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Both listeners get the same code and message from channel.header, which must not be
			// null.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
