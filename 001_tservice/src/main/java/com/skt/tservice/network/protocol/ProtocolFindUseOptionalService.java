/*
 * Looks up optional-service usage through the findUseOptionalService address and hands the result
 * to a typed listener and a raw listener. request has to run first: it stores both listeners,
 * places the unfilled reqInfo on the inherited channel and registers this object with networkAPI
 * so the callbacks below receive the outcome. Every callback calls the typed listener before the
 * raw one and skips whichever is null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindUseOptionalService;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindUseOptionalService;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFindUseOptionalService extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFindUseOptionalService.class.getSimpleName();

	public static final int REQUEST_RESULT_MSG_ID = 100;

	/**
	 * When null, only the raw listener, if set, is notified.
	 */
	public ProtocolObjectResponseListener<ResFindUseOptionalService> mObjectListener = null;

	/**
	 * No field is set here, so every request carries this same empty object.
	 */
	private ReqFindUseOptionalService reqInfo = new ReqFindUseOptionalService();

	/**
	 * 
	 * @param mContext
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context mContext, ProtocolObjectResponseListener<ResFindUseOptionalService> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;


		channel.reqFindUseOptionalService = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// No silent-mode flag is passed here, unlike the total-service lookup, which forwards one
		// from its caller.
		networkAPI.request(mContext, ConstURL.getServiceURL("findUseOptionalService"), channel, REQUEST_RESULT_MSG_ID);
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
			// The typed listener gets just resFindUseOptionalService, the raw listener the whole
			// channel.
			ResFindUseOptionalService object = channel.resFindUseOptionalService;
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
			// The code and message come from channel.header, so a failure callback needs that
			// header to be non-null.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}
}
