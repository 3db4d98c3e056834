/*
 * Sends a list of message entries to the msgSave endpoint. request stores the caller's listener as
 * mObjectListener, puts the list into the reused ReqMsgSave, attaches it to the inherited channel
 * and starts the inherited networkAPI. Each callback then notifies mObjectListener and the
 * inherited mOrgListener, which this class never assigns, skipping either one when it is null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.msg.model.ReqMsgSave;
import com.skt.tservice.network.common_model.msg.model.ReqMsgSaveList;
import com.skt.tservice.network.common_model.msg.model.ResMsgSave;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;

import java.util.List;

public class ProtocolMsgSave extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 240;
	public static final String LOG_TAG = ProtocolMsgSave.class.getSimpleName();
	
	public ProtocolObjectResponseListener<ResMsgSave> mObjectListener = null;
	
	/**
	 * The request object is reused for every call on the instance, so each request replaces the
	 * previous list.
	 */
	private ReqMsgSave reqInfo = new ReqMsgSave();

	public void request(Context context, List<ReqMsgSaveList> listSaveId, ProtocolObjectResponseListener<ResMsgSave> orgListener) {
		mObjectListener = orgListener;
		
		// The caller's list object is stored by reference, not copied. A null or empty list is
		// sent without any check.
		this.reqInfo.list = listSaveId;
		
		channel.reqMsgSave = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("msgSave"), channel, REQUEST_RESULT_MSG_ID);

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
		// The object listener receives resMsgSave and mOrgListener the full channel. The parameter
		// channel shadows the inherited field.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resMsgSave);
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// The error code and message come from channel.header, which must be present on a failed
		// result.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}
}
