/*
 * Requests the total optional-service usage lookup and relays its outcome to a typed listener and
 * a raw listener. request stores both listeners, attaches the unfilled reqInfo to the inherited
 * channel, registers this object with networkAPI and sends with the caller's popup-silent flag.
 * Each of the three callbacks forwards to the typed listener and then the raw one, and each skips
 * a null listener.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindUseOptTotService;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindUseOptTotService;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 부가 서비스 사용 조회 인터페이스
 *
 */
public class ProtocolFindUseOptTotService extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFindUseOptTotService.class.getSimpleName();

	public static final int REQUEST_RESULT_MSG_ID = 100;

	public ProtocolObjectResponseListener<ResFindUseOptTotService> mObjectListener = null;

	/**
	 * Never filled in this class; one instance is reused for every request.
	 */
	private ReqFindUseOptTotService reqInfo = new ReqFindUseOptTotService();

	/**
	 * 
	 * @param mContext
	 * @param isPopupSilentMode
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context mContext, boolean isPopupSilentMode, ProtocolObjectResponseListener<ResFindUseOptTotService> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;


		channel.reqFindUseOptTotService = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// isPopupSilentMode is handed to networkAPI unchanged; what it does is decided there.
		networkAPI.request(mContext, ConstURL.getServiceURL("findUseOptTotService"), channel, REQUEST_RESULT_MSG_ID, isPopupSilentMode);
	}

	@Override
	public int OnRequestFailed() {
		// A request-level failure has no channel or message, so only the no-argument callbacks
		// run.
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
			// The typed listener sees only channel.resFindUseOptTotService; the raw listener
			// receives the whole channel.
			ResFindUseOptTotService object = channel.resFindUseOptTotService;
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
			// Both listeners receive the same code and message from channel.header, so the header
			// must be present.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
