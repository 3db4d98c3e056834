/*
 * Sends a list of member changes to IsFTypeMemberModify and reports the outcome to a single plain
 * listener. request places the list in reqInfo, attaches that to the inherited channel, registers
 * this object for network callbacks and posts the call. No typed result is extracted; success
 * passes the whole channel and failure passes msg.what with the header's error code and message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeMemberModify;
import com.skt.tservice.network.common_model.heart.model.ReqFTypeMemberModify_Mem;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.List;

public class ProtocolFTypeMemberModify extends ProtocolBase implements
		NetworkResponseListener {
	public static final String LOG_TAG = ProtocolFTypeMemberModify.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	/**
	 * Reused across calls, so each request replaces MemberList on the same object.
	 */
	private ReqFTypeMemberModify reqInfo = new ReqFTypeMemberModify();

	
	/**
	 * The list parameter msgDelIDList is stored as-is; nothing here checks it for null or empty
	 * contents before sending.
	 */
	public void request(Context context, List<ReqFTypeMemberModify_Mem> msgDelIDList,  ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		
		// Assignment stores the caller's list reference, so changes the caller makes to that list
		// before serialization are reflected in what is sent.
		reqInfo.MemberList = msgDelIDList;
		channel.reqFTypeMemberModify = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getSSLServiceURL("IsFTypeMemberModify"), channel, REQUEST_RESULT_MSG_ID);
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
		// channel.header must be non-null when a listener is set, since its errorCode and
		// errorMessage are read directly.
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		
		return 0;
	}
}
