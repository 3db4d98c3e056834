/*
 * Requests MemberMdnListInfo through getSSLServiceURL and relays the member list to two optional
 * listeners. request stores both listeners, makes this object the network callback and sends the
 * inherited channel unchanged. On success the typed listener gets channel.resMemList and the plain
 * one the whole channel. On failure both receive msg.what with the header's error code and
 * message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.datashare.model.ResMemList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolFTypeMemberList extends ProtocolBase implements
		NetworkResponseListener {
	
	public static final String LOG_TAG = ProtocolFTypeBenefitWebURL.class.getSimpleName();
	
	public ProtocolObjectResponseListener<ResMemList> mObjectListener = null;

	/**
	 * The value 100 is also used by ProtocolFTypeGiftInfo, ProtocolFTypeMemberModify and
	 * ProtocolFTypeRoamingReg, so this id alone does not tell their responses apart.
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	public void request(Context context, ProtocolObjectResponseListener<ResMemList> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// This object is registered before the send so that every callback for this request runs
		// the forwarding methods below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getSSLServiceURL("MemberMdnListInfo"), channel, REQUEST_RESULT_MSG_ID);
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
		
		// A null resMemList in the response is passed to the typed listener as null.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMemList);

		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// channel.header is read without a check here, so it must be present whenever a listener
		// is set.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);

		return 0;
	}
}
