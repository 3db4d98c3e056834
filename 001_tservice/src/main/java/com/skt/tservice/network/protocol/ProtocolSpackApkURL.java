/*
 * Asks the "sPackApkURL" service for download information for one special pack app, identified by
 * app ID and version. request fills the reused request model, attaches it to the channel and
 * registers this object as the reply listener. Each callback then notifies the typed listener
 * first and the general listener second. On success the typed listener receives resSpackApkURL and
 * the general listener receives the whole channel. Null listeners are skipped.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqSpackApkURL;
import com.skt.tservice.network.common_model.set.model.ResSpackApkURL;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 스페셜팩 APP Down Url 요청 프로토콜
 *
 */
public class ProtocolSpackApkURL extends ProtocolBase implements
NetworkResponseListener {
	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolSpackApkURL.class.getSimpleName();
	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;
	/**
	 * 스페셜팩 APP 다운로드 정보 응답 리스너
	 */
	public ProtocolObjectResponseListener<ResSpackApkURL> mObjectListener = null;
	/**
	 * 스페셜팩 APP 다운로드 정보 응답 요청정보 모델
	 */
	private ReqSpackApkURL reqInfo = new ReqSpackApkURL();

	/**
	 * 프로토콜 요청
	 *
	 * @param context
	 * @param appID
	 * @param appVer
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context context, String appID, String appVer,
			ProtocolObjectResponseListener<ResSpackApkURL> objListener,
			ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// Both values are sent as given; nothing here checks them for null or empty.
		reqInfo.reqAppID = appID;
		reqInfo.reqAppVer = appVer;
		channel.reqSpackApkURL = reqInfo;
		// Registration comes before the send so the reply is routed to this object's callbacks.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("sPackApkURL"), channel,
				REQUEST_RESULT_MSG_ID);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed
	 * ()
	 */
	@Override
	public int OnRequestFailed() {
		// Request failures carry no details; both listeners are told in the same order as on
		// success.
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}

		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnResultSuccess
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Only the resSpackApkURL field reaches the typed listener; the general listener below
			// can still read the rest of the channel.
			mObjectListener.OnResultSuccess(msg.what,
					channel.resSpackApkURL);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnResultFailed
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mObjectListener != null) {
			// Failures that have a reply carry the header's error code and message to both
			// listeners.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		return 0;
	}
}
