/*
 * Sends a gift-info request and passes the outcome to up to two listeners. request stores both
 * listeners, fills the reused ReqGiftInfo with two strings passed through EncryptSDK.encData, and
 * attaches it to the inherited channel. It then picks a NetworkAPI: when isUseCustomPopup is true,
 * an anonymous subclass shows a SentGiftCheckingDialog as its progress popup. The NetworkAPI calls
 * back OnRequestFailed, OnResultSuccess or OnResultFailed on this object, and each forwards to
 * whichever listeners are non-null, the object listener first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.infoview.dialog.SentGiftCheckingDialog;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqGiftInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResGiftInfo;
import com.skt.tservice.network.module.NetworkAPI;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolGiftInfo extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID	= 100;
	public static final String LOG_TAG = ProtocolGiftInfo.class.getSimpleName();
	/**
	 * Static, so every instance shares one dialog. It is created on the first show and set back to
	 * null on dismiss, so the next show builds a fresh dialog with that call's context.
	 */
	private static SentGiftCheckingDialog circleProgress = null;
	
	// for client callback
	public ProtocolObjectResponseListener<ResGiftInfo> mObjectListener = null;
	
	private ReqGiftInfo reqInfo = new ReqGiftInfo();

	public void request(Context context, String myNum, String giftRec, boolean isUseCustomPopup, ProtocolObjectResponseListener<ResGiftInfo> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;

		// If encData throws, the exception is only printed and the request is still sent. A field
		// not reached keeps the value from this instance's previous call, or null on the first
		// call.
		try {
			this.reqInfo.reqDeviceMDN = EncryptSDK.encData(myNum);
			this.reqInfo.reqRetGubun = EncryptSDK.encData(giftRec);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		channel.reqGiftInfo = reqInfo;
		
		// networkAPI is replaced on every call, so the popup hooks apply only to the request
		// started here.
		if(isUseCustomPopup == true){
			networkAPI = new NetworkAPI(){
				@Override
				public void showCircleProgressPopup(boolean isRetryLogin) {
					if(circleProgress == null){
						circleProgress = new SentGiftCheckingDialog(context);
					}
					circleProgress.show();
				}

				@Override
				public void dismissCircleProgressPopup() {
					LogUtils.d("test","ProtocolGiftInfo dismissCircleProgressPopup");
					if(circleProgress != null && circleProgress.isShowing()){
						circleProgress.dismiss();
						circleProgress = null;
					}					
				}

				@Override
				public boolean isShowCircleProgressPopup() {
					boolean isShowing = false;
					// A null dialog counts as not showing.
					if(circleProgress == null){
						isShowing =false;
					}else{
						isShowing = circleProgress.isShowing();
					}
					return isShowing;
				}
			};
		}else{
			networkAPI = new NetworkAPI();
		}
		// The listener and the toast flag are set before request so both are in place when the
		// callbacks arrive.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.setShowErrorToast(false);
		networkAPI.request(context, ConstURL.getSSLServiceURL("giftInfo"), channel, REQUEST_RESULT_MSG_ID);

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
		// The object listener gets only resGiftInfo and the other listener gets the whole channel.
		// The parameter channel shadows the inherited field.
		if (mObjectListener != null)
			mObjectListener.OnResultSuccess(msg.what, channel.resGiftInfo);
		if (mOrgListener != null)
			mOrgListener.OnResultSuccess(msg.what, channel);
		
		return 0;
	}
	
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// Both listeners get the error code and message from channel.header, so the header must be
		// set on a failed result.
		if (mObjectListener != null)
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		if (mOrgListener != null)
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		
		return 0;
	}	
}
