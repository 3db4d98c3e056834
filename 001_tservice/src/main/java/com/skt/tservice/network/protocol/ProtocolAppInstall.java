/*
 * Declares holder types for app IDs with unable reasons, recommended apps with descriptions, and
 * install requests with a favorite flag. Each network callback is relayed unchanged to the
 * inherited mOrgListener. Every callback returns 0 and does nothing when that listener is null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.ArrayList;

public class ProtocolAppInstall extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolAppInstall.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	private ArrayList<ProtocolAppData> mAppDataList = new ArrayList<ProtocolAppData>();
	private ArrayList<ProtocolRecomAppData> mRecomAppList = new ArrayList<ProtocolRecomAppData>();
	
	/**
	 * Pairs an app ID with the reason it cannot be used.
	 */
	public class ProtocolAppData {
		public String appID;
		public String unalbeReanson;
		
		public ProtocolAppData(String appID, String unalbeReanson) {
			this.appID = appID;
			this.unalbeReanson = unalbeReanson;
		}
	}
	
	public class ProtocolRecomAppData {
		public String appID;
		public String description;
	}
	
	/**
	 * One app in an install request, together with whether it is marked favorite.
	 */
	public class ProtocolAppInstallReqData {
		public String appID;
		public boolean favorite;
	}
	
	public void request(Context context, ArrayList<ProtocolAppInstallReqData> appList, ProtocolResponseListener orgListener) {
		
	}

	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// The whole channel is forwarded with msg.what, so the listener reads the reply fields
		// itself.
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// A failure reports only the request ID and the error code and message from the reply
			// header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}

}
