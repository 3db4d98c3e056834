/*
 * Sends a find-able-gift request built from the device MDN and a caller-given data ID, then passes
 * the server's answer to up to two listeners. request stores both listeners and fills the reusable
 * ReqAbleGift. It attaches that request to the inherited channel and hands the channel to a newly
 * built NetworkAPI, with this object registered as its response listener. NetworkAPI later calls
 * one of the three On* methods. Each of those forwards first to the typed listener and then to the
 * raw-channel listener, skipping whichever is null, and returns 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqAbleGift;
import com.skt.tservice.network.common_model.tinfobar.model.ResAbleGift;
import com.skt.tservice.network.module.NetworkAPI;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;

public class  ProtocolFindAbleGift extends ProtocolBase implements NetworkResponseListener {
    public static final int		  REQUEST_RESULT_MSG_ID	= 100;
    public static final String			LOG_TAG 			= ProtocolFindAbleGift.class.getSimpleName();
    public ProtocolObjectResponseListener<ResAbleGift>         mObjectListener            = null;
    /**
     * There is one request object per protocol instance. Every request call overwrites its MDN and
     * data ID, so reusing the instance sends only the latest values.
     */
    private ReqAbleGift reqInfo = new ReqAbleGift();

    public ProtocolFindAbleGift() {
    }

    public void request(Context context, String dataID, ProtocolObjectResponseListener<ResAbleGift> objListener, ProtocolResponseListener orgListener) {
        mObjectListener = objListener;
        mOrgListener = orgListener;

        reqInfo.reqMDN = DeviceUtil.getMDN(context);

        reqInfo.reqDataID = dataID;
        // The inherited channel carries the request; the reply comes back on the channel object
        // that NetworkAPI passes to the callbacks below.
        channel.reqAbleGift = reqInfo;
        // Uses its own NetworkAPI that shows no progress popup
        networkAPI = new NetworkAPI() {
            @Override
            public void showCircleProgressPopup(boolean isReAuth) {

            }
        };
        // This must come after the new NetworkAPI is assigned. That instance replaces the
        // inherited one, so a listener registered earlier would not be attached to it.
        networkAPI.setOnResponseResultListener(this);
        networkAPI.request(context, ConstURL.getServiceURL("findAbleGift"), channel, REQUEST_RESULT_MSG_ID);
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
		if( mObjectListener != null) {
			// The typed listener gets only the resAbleGift part of the reply, while the raw
			// listener below gets the whole channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resAbleGift);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}	
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if( mObjectListener != null ) {
			// On a server-reported failure both listeners get the error code and message from
			// channel.header, with msg.what passed as the request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}			
		return 0;
	}
}
