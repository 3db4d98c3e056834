/*
 * Fetches terms from the "terms" service, choosing the set by a type code: TERMS_TYPE_JOIN ("0")
 * or TERMS_TYPE_SETTING ("1"). request stores both listeners, puts the code in the request model
 * and sends it with this object registered as listener. On success the typed listener gets
 * resTerms and then the general listener gets the full channel. On either kind of failure both
 * listeners get the same notice, typed listener first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqTerms;
import com.skt.tservice.network.common_model.set.model.ResTerms;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 약관 정보 조회 요청 프로토콜
 *
 */
public class ProtocolTerms extends ProtocolBase implements
		NetworkResponseListener {
	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolTerms.class.getSimpleName();

	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/**
	 * 약관 (가입용)
	 */
	public static final String TERMS_TYPE_JOIN = "0";

	/**
	 * 약관 (설정용)
	 */
	public static final String TERMS_TYPE_SETTING = "1";

	/**
	 * 약관정보 응답 리스너
	 */
	public ProtocolObjectResponseListener<ResTerms> mObjectListener = null;
	/**
	 * 약관정보 요청정보 모델
	 */
	private ReqTerms reqInfo = new ReqTerms();

	/**
	 * 프로토콜 요청
	 * @param context
	 * @param objListener
	 * @param orgListener
	 * @param termsInfo - TERMS_TYPE_JOIN 또는 TERMS_TYPE_SETTING
	 */
	public void request(Context context, ProtocolObjectResponseListener<ResTerms> objListener,
						ProtocolResponseListener orgListener, String termsInfo) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Sent as given, so a value other than the two constants reaches the server unchanged.
		reqInfo.reqTermsType = termsInfo;
		channel.reqTerms = reqInfo;
		// This object registers before the send so the reply arrives at the overrides below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("terms"), channel, REQUEST_RESULT_MSG_ID);
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed()
	 */
	@Override
	public int OnRequestFailed() {
		// A null listener is skipped, so callers may pass only one of the two.
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnResultSuccess(android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// The typed listener sees only resTerms; the header and any other reply fields are
			// left for the general listener.
			mObjectListener.OnResultSuccess(msg.what, channel.resTerms);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}

		return 0;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnResultFailed(android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Error details come from the channel header, in the same order for both listeners.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
