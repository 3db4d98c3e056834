/*
 * Asks the server for lettering information and passes the outcome to the caller's listeners.
 * request fills no fields of its ReqFindLetteringInfo and only attaches it to the inherited
 * channel. It then sends the channel through the inherited networkAPI to the URL that ConstURL
 * gives for "findLetteringInfo". Each of the three callbacks notifies the typed listener first and
 * the raw-channel listener second, skipping any null listener, and returns 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindLetteringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindLetteringInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 레터링 정보 얻어오는 Protocol
 *
 */
public class ProtocolFindLetteringInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int	  REQUEST_RESULT_MSG_ID = 100;
	public static final String  LOG_TAG         = ProtocolFindLetteringInfo.class.getSimpleName();
	public ProtocolObjectResponseListener<ResFindLetteringInfo>         mObjectListener   = null;

	private ReqFindLetteringInfo reqInfo = new ReqFindLetteringInfo();

	public ProtocolFindLetteringInfo() {
	}

    public void request( Context context, ProtocolObjectResponseListener<ResFindLetteringInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		channel.reqFindLetteringInfo = reqInfo;
		// Registering before sending is what lets the callbacks below reach this object. A repeat
		// request on the same instance registers again on the same inherited API object.
		networkAPI.setOnResponseResultListener( this );
		networkAPI.request( context, ConstURL.getServiceURL("findLetteringInfo"), channel, REQUEST_RESULT_MSG_ID);
	}
	
	@Override
	public int OnRequestFailed() {
		if( mObjectListener != null ) {
			mObjectListener.OnRequestFailed();
		}
		if( mOrgListener != null ) {
			mOrgListener.OnRequestFailed();
		}		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {		
		if( mObjectListener != null ) {
			// Only channel.resFindLetteringInfo goes to the typed listener; the raw listener
			// receives the full channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resFindLetteringInfo);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}			
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if( mObjectListener != null ) {
			// Both listeners receive the error code and message from channel.header, with msg.what
			// as the request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}				
		return 0;
	}

}
