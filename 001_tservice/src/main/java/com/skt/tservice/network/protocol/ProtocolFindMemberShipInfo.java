/*
 * Fetches membership information over the SSL service URL, sending only the device MDN encrypted
 * with EncryptSDK. request stores both listeners, encrypts the MDN into the reused
 * ReqFindMemberShipInfo and attaches it to the inherited channel. It then sends the channel
 * through the inherited networkAPI with true as the final flag. NetworkAPI's replies come back
 * through the three On* callbacks. Each callback forwards to the typed listener and then the raw
 * listener, skipping null ones.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqFindMemberShipInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResFindMemberShipInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * 멤버십 정보 얻어오는 Protocol
 *
 */
public class ProtocolFindMemberShipInfo extends ProtocolBase implements NetworkResponseListener {

	public static final int	  REQUEST_RESULT_MSG_ID = 100;
	public static final String  LOG_TAG         = ProtocolFindMemberShipInfo.class.getSimpleName();
	public ProtocolObjectResponseListener<ResFindMemberShipInfo>         mObjectListener   = null;
	
	private ReqFindMemberShipInfo reqInfo           = new ReqFindMemberShipInfo();
	
	public ProtocolFindMemberShipInfo() {
	}

    public void request( Context context, ProtocolObjectResponseListener<ResFindMemberShipInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		// If encData throws, the trace is printed and the request is still sent. reqDeviceMDN then
		// keeps whatever value the reused reqInfo held from an earlier call, or its initial value.
		try {
            reqInfo.reqDeviceMDN = EncryptSDK.encData(DeviceUtil.getMDN(context));
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		channel.reqFindMemberShipInfo = reqInfo;
		networkAPI.setOnResponseResultListener( this );
		// The caller cannot choose this flag. It is fixed at true here, while the member-info
		// request takes the same argument from its caller as isPopupSilentMode.
		networkAPI.request( context, ConstURL.getSSLServiceURL("findMemberShipInfo"),  channel, REQUEST_RESULT_MSG_ID, true );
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
			// The typed listener receives only channel.resFindMemberShipInfo, while the raw
			// listener receives the whole channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resFindMemberShipInfo);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}			
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if( mObjectListener != null ) {
			// On a server-reported failure both listeners get the code and message from
			// channel.header, with msg.what as the request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}				
		return 0;
	}

}
