/*
 * Asks the server for the utility version that applies to this device's manufacturer and passes
 * the result to one typed listener only; unlike the other protocol classes, no raw listener is
 * taken. request sends the lowercased Build.MANUFACTURER with the popup-silent flag set to true
 * and then calls setShowErrorToast(false) on networkAPI.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.embeded.ReqUtilityVersion;
import com.skt.tservice.network.common_model.embeded.ResUtilityVersion;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;

/**
 * 유틸리티 버전 조회
 *
 */
public class ProtocolGetUtilityVer extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolGetUtilityVer.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;

	public ProtocolObjectResponseListener<ResUtilityVersion> mObjectListener = null;

	private ReqUtilityVersion reqInfo = new ReqUtilityVersion();

	public void request(Context mContext, ProtocolObjectResponseListener<ResUtilityVersion> objListener) {
		mObjectListener = objListener;

		// Lowercasing normalises the value, e.g. "Samsung" becomes "samsung".
		reqInfo.reqManufacturer = Build.MANUFACTURER.toLowerCase();

		channel.reqUtilityVersion = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// true is passed as the popup-silent flag, so this call always runs in that mode.
		networkAPI.request(mContext, ConstURL.getServiceURL("getUtilityVer"), channel, REQUEST_RESULT_MSG_ID, true);
		networkAPI.setShowErrorToast(false);
	}

	@Override
	public int OnRequestFailed() {
		// With a null listener each callback just returns 0 and nothing is reported.
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null) {
			ResUtilityVersion object = channel.resUtilityVersion;
			mObjectListener.OnResultSuccess(msg.what, object);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// channel.header must be non-null, since its code and message are read here.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
