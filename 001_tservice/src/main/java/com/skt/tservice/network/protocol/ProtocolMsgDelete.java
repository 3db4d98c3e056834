/*
 * Asks the msgDelete endpoint to delete the messages in a given list. request stores the caller's
 * listener as mObjectListener, puts the list into the reused ReqMsgDelete, attaches it to the
 * inherited channel and starts the inherited networkAPI. Each callback notifies mObjectListener
 * first and then the inherited mOrgListener, which request does not assign.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDelete;
import com.skt.tservice.network.common_model.msg.model.ReqMsgDeleteList;
import com.skt.tservice.network.common_model.msg.model.ResMsgDelete;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;

import java.util.List;

public class ProtocolMsgDelete extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID	= 210;
	public static final String LOG_TAG = ProtocolMsgDelete.class.getSimpleName();
	
	public ProtocolObjectResponseListener<ResMsgDelete> mObjectListener = null;
	
	private ReqMsgDelete reqInfo = new ReqMsgDelete();

	public void request(Context context, List<ReqMsgDeleteList> msgDelIDList, ProtocolObjectResponseListener<ResMsgDelete> orgListener) {
		mObjectListener = orgListener;
		
		// The caller's list object itself is stored, not a copy. A null or empty list is passed
		// through without any check.
		this.reqInfo.list = msgDelIDList;
		
		channel.reqMsgDelete = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("msgDelete"), channel, REQUEST_RESULT_MSG_ID);

	}
	
	@Override
	public int OnRequestFailed() {
		// Failure with no server reply reaches both listeners, each only when it is non-null.
		if (mObjectListener != null)
			mObjectListener.OnRequestFailed();
		if (mOrgListener != null)
			mOrgListener.OnRequestFailed();

		
		return 0;
	}
	
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// The object listener gets the parsed resMsgDelete and mOrgListener gets the whole
		// channel. The parameter channel shadows the inherited field.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMsgDelete);
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);

		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Both listeners get the code and message from channel.header, so the header must be set
		// on a failed result.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
