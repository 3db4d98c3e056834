/*
 * Asks the server for coloring information and passes the outcome to the caller's listeners.
 * request sets none of the fields of its ReqFindColoringInfo; it only attaches that object to the
 * inherited channel. It then sends the channel through the inherited networkAPI to the URL that
 * ConstURL gives for the "findColoringInfo" key. The three callbacks then forward in a fixed
 * order: the typed listener first, then the raw-channel listener. Either listener may be null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindColoringInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindColoringInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 컬러링 정보 얻어오는 Protocol
 *
 */
public class ProtocolFindColoringInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int	  REQUEST_RESULT_MSG_ID = 100;
	public static final String  LOG_TAG         = ProtocolFindColoringInfo.class.getSimpleName();
	public ProtocolObjectResponseListener<ResFindColoringInfo>         mObjectListener   = null;

	private ReqFindColoringInfo reqInfo = new ReqFindColoringInfo();

	public ProtocolFindColoringInfo() {
	}

    public void request( Context context, ProtocolObjectResponseListener<ResFindColoringInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		channel.reqFindColoringInfo = reqInfo;
		// Registering before sending is what lets the callbacks below reach this object. A later
		// request on the same instance registers again on the same inherited API object.
		networkAPI.setOnResponseResultListener( this );
		networkAPI.request( context, ConstURL.getServiceURL("findColoringInfo"), channel, REQUEST_RESULT_MSG_ID);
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
			// The typed listener receives just channel.resFindColoringInfo; the raw listener gets
			// the full channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resFindColoringInfo);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}			
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if( mObjectListener != null ) {
			// Both listeners get the code and message carried in channel.header, plus msg.what as
			// the request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}				
		return 0;
	}

}
