/*
 * Fetches category groupings from the server and resolves each listed app ID into locally stored
 * app data. This produces parallel lists of category titles and per-category app lists. The
 * context saved by request is used for those lookups, so request must run before a reply arrives.
 * The caller's listener is told only after both lists are complete.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.app.model.ResCategoryApp;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.util.LogUtils;

import java.util.ArrayList;

public class ProtocolCategoryAppList extends ProtocolBase implements NetworkResponseListener {
	public static final String LOG_TAG = ProtocolCategoryAppList.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;
	
	private Context mContext;
	private ArrayList<String> mTitleList = new ArrayList<String>();
	/**
	 * Index i holds the apps of the category whose title is at index i of mTitleList.
	 */
	private ArrayList<ArrayList<AppListData>> mAppList = new ArrayList<ArrayList<AppListData>>();
	
	public void request(Context context, ProtocolResponseListener orgListener) {
		mOrgListener = orgListener;
		mContext = context;
		networkAPI.setOnResponseResultListener(this);
		// No request body is set here; the channel is sent as it stands.
		networkAPI.request(context, ConstURL.getServiceURL("categoryAppList"), channel, REQUEST_RESULT_MSG_ID, false);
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
		TServiceAppListAPI api = TServiceAPIFactory.getAppListAPI();	
		
		ArrayList<ResCategoryApp> categoryList = (ArrayList<ResCategoryApp>) channel.resCategoryAppList.resCategoryList;
		
		for (ResCategoryApp app : categoryList) {
			mTitleList.add(app.resCategoryName);
			
			LogUtils.d(LOG_TAG, " categoryName : " + app.resCategoryName);
			
			ArrayList<AppListData> appList = new ArrayList<AppListData>();
			for (String appid : app.resAppID) {
				
				// Looks the ID up in the local app list. Unknown IDs return null and are dropped,
				// so for IDs [a, b, c] with b unknown, the category holds only a and c.
				AppListData data = api.getAppListForAppID(mContext, appid);
				if (data != null) {
					appList.add(data);
				}
				LogUtils.d(LOG_TAG, " appid : " + appid);
			}
			// Added even when empty, so the two lists stay aligned.
			mAppList.add(appList);
		}
		
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		
		return 0;
	}
	
	public ArrayList<String> getCategoryTitleList() {
		return mTitleList;
	}
	
	public ArrayList<ArrayList<AppListData>> getAppList() {
		return mAppList;
	}
}
