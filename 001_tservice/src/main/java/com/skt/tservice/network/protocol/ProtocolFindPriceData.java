/*
 * Looks up price data for a given fare ID, SMS ID and data ID and passes the reply to the caller's
 * listeners. request copies the three IDs into the reused ReqPriceData, attaches it to the
 * inherited channel and logs it. It then sends the channel to the "findPriceDataV2" service URL
 * through the inherited networkAPI, passing the caller's isPopupSilentMode flag. The three On*
 * callbacks relay success, server failure or request failure, first to the typed listener and then
 * to the raw listener, each only when non-null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqPriceData;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceData;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 가격 정보 얻어오는 Protocol
 *
 */
public class ProtocolFindPriceData extends ProtocolBase implements NetworkResponseListener {
	public static final int	  REQUEST_RESULT_MSG_ID = 100;
	public static final int	  REQUEST_RESULT_MSG_ID2 = 200;
	public static final int	  REQUEST_RESULT_MSG_ID3 = 300;
	public static final String  LOG_TAG         = ProtocolFindPriceData.class.getSimpleName();
	public ProtocolObjectResponseListener<ResPriceData>         mObjectListener   = null;

	private ReqPriceData reqInfo = new ReqPriceData();

	public ProtocolFindPriceData() {
	}

	/**
	 * TEXT 코드와 컬러링 코드, ID 로 가격 정보를 조회한다
	 */
    public void request( Context context, boolean isPopupSilentMode, String fareID, String smsID, String dataID, ProtocolObjectResponseListener<ResPriceData> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		// All three IDs are stored as given, with no check. A null or empty ID is sent as whatever
		// value it has.
		reqInfo.reqSMSID = smsID;
		reqInfo.reqFareID = fareID;
		reqInfo.reqDataID = dataID;

		channel.reqPriceData = reqInfo;

		// Logs the string form of reqInfo under the tag "request" before sending.
		Log.d("request","reqeust" + reqInfo);
		networkAPI.setOnResponseResultListener( this );
        // Only REQUEST_RESULT_MSG_ID (100) is passed as the request id here.
        networkAPI.request( context, ConstURL.getServiceURL("findPriceDataV2"), channel, REQUEST_RESULT_MSG_ID, isPopupSilentMode);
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
			// The typed listener gets channel.resPriceData; the raw listener gets the whole
			// channel.
			mObjectListener.OnResultSuccess(msg.what,  channel.resPriceData);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}			
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if( mObjectListener != null ) {
			// Both listeners receive the code and message from channel.header, along with msg.what
			// as the request id.
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if( mOrgListener != null ) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}				
		return 0;
	}

}
