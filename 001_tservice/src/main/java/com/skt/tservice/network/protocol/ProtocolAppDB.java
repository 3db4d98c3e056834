/*
 * Sends the two app lists given by the caller to the app DB service. It turns the reply into app
 * entries, recommendation IDs, exposure-priority IDs and recommended-app links held by this
 * object. request fills the inherited channel, registers this object for the network callbacks and
 * starts the call. OnResultSuccess fills the lists before telling the caller's listener, so the
 * getters are ready inside that callback. The lists are only appended to and never cleared, so a
 * second reply on the same instance adds to the first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.applist.data.AppIndexData;
import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.app.model.ReqAppDBList;
import com.skt.tservice.network.common_model.app.model.ReqAppDBV5;
import com.skt.tservice.network.common_model.app.model.ReqUnInstAppDBList;
import com.skt.tservice.network.common_model.app.model.ResAppDBList;
import com.skt.tservice.network.common_model.app.model.ResRecomAppList;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class ProtocolAppDB extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolAppDB.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	private ReqAppDBV5 mReqAppDB = new ReqAppDBV5();
	private String mAppVersion = "";
	
	private ArrayList<AppListData> mAppList = new ArrayList<AppListData>();
	private ArrayList<RecommApp> mRecomAppList = new ArrayList<RecommApp>();
	private ArrayList<AppIndexData> mAppIndexList = new ArrayList<AppIndexData>();
	private ArrayList<String> mRecommAppIndexList = new ArrayList<String>();
	
	/**
	 * Pairs a recommendation ID with its URL, built from each recomAppList entry of the reply.
	 */
	public class RecommApp {
		public String recomID;
		public String recomUrl;
		
		public RecommApp(String rescomID, String recomUrl) {
			this.recomUrl = recomUrl;
			this.recomID = rescomID;
		}
	}
	
	/**
	 * Stores the listener first so the later callbacks can reach it, then attaches both lists to
	 * the channel before the request is sent.
	 */
	public void request(Context context, ArrayList<ReqAppDBList> appList, ArrayList<ReqUnInstAppDBList> notInstalledList, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		mReqAppDB.list = appList;
		mReqAppDB.reqUnInstAppDBList = notInstalledList;
		channel.reqAppDBV5 = mReqAppDB;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("appDbV5"), channel, REQUEST_RESULT_MSG_ID, true);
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
		// Collects entries to append after the "A" ones; a null reason also lands here because
		// "A".equals(null) is false. For reasons [B, A, null, A], mAppList ends as A, A, B, null,
		// with each group in server order.
		ArrayList<AppListData> unableList = new ArrayList<AppListData>();
		if (channel.resAppDBV5.list != null) {
			for (ResAppDBList appdb : channel.resAppDBV5.list) {
				LogUtils.d(LOG_TAG, "AppName : " + appdb.resAppName + "  UnableReason : " + appdb.resUnableReason);
				// A missing package name or unable reason becomes an empty string and a missing
				// price becomes a fixed label. Display is true only when resIsDisplay is exactly
				// "1", and the icon path always starts empty.
				AppListData data = new AppListData.Builder()
				.setStatusCode(appdb.resStatusCode)
				.setAppID(appdb.resAppID.trim())
				.setServerAppVersion(appdb.resServerAppVer)
				.setTstorePID(appdb.resTstoreAppPID)
				.setPackageName((appdb.resPackageName == null)?"":appdb.resPackageName.trim())
				.setIconUrl(appdb.resAppIconURL)
				.setAppName(appdb.resAppName)
				.setAppPrice((appdb.resAppPrice == null)?"무료":appdb.resAppPrice)
				.setDescription(appdb.resAppDesc)
				.setUnableReason((appdb.resUnableReason == null)?"":appdb.resUnableReason)
				.setIconFilePath("")
				.setDisplay((appdb.resIsDisplay != null && appdb.resIsDisplay.equals("1"))?true:false)
				.build();
			
				// apps whose reason is not "A" are appended after the others
				if (!"A".equals(appdb.resUnableReason)) {
					unableList.add(data);
				} else {
					mAppList.add(data);
				}
			}
			
			if (unableList.size() > 0) {
				mAppList.addAll(unableList);
			}
			
		}
		
		// Recommendation IDs are copied as given, in server order.
		if (channel.resAppDBV5.recomAppList2 != null) {
			mRecommAppIndexList.addAll(channel.resAppDBV5.recomAppList2);
		}
		
		if (channel.resAppDBV5.expoPriorityList != null) {
			LogUtils.d(LOG_TAG, "expoPriorityList start =================================");
			for (String appID : channel.resAppDBV5.expoPriorityList) {
				LogUtils.d(LOG_TAG, "AppId : " + appID);
				// Wraps each exposure-priority ID, keeping the server's order.
				mAppIndexList.add(new AppIndexData(appID));
			}
			LogUtils.d(LOG_TAG, "expoPriorityList end   =================================");
		}
		
		if (channel.resAppDBV5.recomAppList != null) {
			for (ResRecomAppList recomAppList : channel.resAppDBV5.recomAppList) {
				mRecomAppList.add(new RecommApp(recomAppList.resRecomId, recomAppList.resRecomUrl));
			}
		}
		
		// Called only after every list is filled; msg.what carries the request ID, 100 here.
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			// Passes on the error code and message from the reply header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
	
	public ArrayList<AppListData> getAppList() {
		return mAppList;
	}
	
	public ArrayList<RecommApp> getRecomAppList() {
		return mRecomAppList;
	}
	
	public ArrayList<String> getRecomAppIndexList() {
		return mRecommAppIndexList;
	}
	
	public ArrayList<AppIndexData> getAppIndexData() {
		return mAppIndexList;
	}
	
	public String getAppDBVersion() {
		return mAppVersion;
	}
}
