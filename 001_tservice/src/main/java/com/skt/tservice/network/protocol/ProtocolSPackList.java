/*
 * Requests the special pack list from the "sPackList" service and turns the reply into two
 * parallel lists: one SpecialPackType per pack and, at the same index, that pack's apps for which
 * the app list API returns data. request stores the context and app API, sets the sort order and
 * registers this object as the network listener. The reply then arrives in one of the three
 * callbacks, each of which forwards to the caller's listener. The lists are built before the
 * caller is told of success, so the getters can be read inside that callback.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.applist.data.AppListData;
import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqSpack;
import com.skt.tservice.network.common_model.set.model.ResAllpackList;
import com.skt.tservice.network.common_model.set.model.ResSpackList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.provider.TServiceAPIFactory;
import com.skt.tservice.provider.TServiceAppListAPI;
import com.skt.tservice.specialpack.SpecialPackData;
import com.skt.tservice.specialpack.SpecialPackType;

import java.util.ArrayList;

/**
 *
 * 스페셜팩 목록 요청 프로토콜
 *
 */
public class ProtocolSPackList extends ProtocolBase implements
NetworkResponseListener {
	/**
	 * log tag
	 */
	public static final String LOG_TAG = ProtocolSPackList.class.getSimpleName();
	/**
	 * 응답을 수신하는 Message's id
	 */
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/**
	 * 스페셜팩 목록 요청정보 모델
	 */
	private ReqSpack mReqSPackList = new ReqSpack();

	// Application Data
	private TServiceAppListAPI	mAppApi;
	/**
	 * Kept from request so OnResultSuccess can look up installed app data; it is null until
	 * request runs.
	 */
	private Context 	 		mContext;

	private ArrayList<SpecialPackType>	sPackType = new ArrayList<SpecialPackType>(); 		// 스페셜팩
	/**
	 * Parallel to sPackType: entry i holds the apps of pack i. Neither list is cleared, so a later
	 * success appends after earlier results.
	 */
	private ArrayList<ArrayList<SpecialPackData>>	sPackData = new ArrayList<ArrayList<SpecialPackData>>();

	/**
	 * 프로토콜 요청
	 *
	 * @param context
	 * @param orgListener
	 */
	public void request(Context context, ProtocolResponseListener orgListener, boolean appAscending) {
		TServiceAPIFactory factory = new TServiceAPIFactory();
		mAppApi = factory.getAppListAPI();

		mContext = context;
		mOrgListener = orgListener;

		if (appAscending == true) {
			mReqSPackList.reqOrderType = "1";
		} else {
			mReqSPackList.reqOrderType = "0";
		}
		
		channel.reqSpack = mReqSPackList;
		// Registers this object before sending so the reply is delivered to the callbacks below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("sPackList"), channel,
				REQUEST_RESULT_MSG_ID);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed
	 * ()
	 */
	@Override
	public int OnRequestFailed() {
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	/* (non-Javadoc)
	 * @see com.skt.tservice.network.module.NetworkResponseListener#OnResultSuccess(android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// 팩 타입별로 설치된 App 목록 생성
		for(int i = 0 ; i < channel.resSpack.sPackList.size() ; i ++) {
			ResSpackList data = channel.resSpack.sPackList.get(i);

			sPackType.add(new SpecialPackType(data.resPackName, data.resPackDesc));

			ArrayList<SpecialPackData> dataList = new ArrayList<SpecialPackData>();
			// The list is added before it is filled, so a pack with no matching apps still gets an
			// empty entry and indices stay aligned with sPackType.
			sPackData.add(dataList);

			for (ResAllpackList allData : channel.resSpack.allPackList) {
				// Packs are matched by 1-based position: for i = 0 only entries with resPackType
				// "1" are taken, and for i = 2 only "3".
				if (allData.resPackType.equals(String.valueOf(i + 1))) {
					AppListData appData = mAppApi.getAppListForPackageName(mContext, allData.resPackageName);

					// Entries for which the lookup returns null are dropped.
					if (appData != null) {
						dataList.add(new SpecialPackData(allData.resPackageName, allData.resPackType, appData));
					}
				}
			}
		}

		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnResultFailed
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		return 0;
	}

	/**
	 * Returns the same list object this class appends to, not a copy.
	 */
	public ArrayList<SpecialPackType> getSPecialPackTypeList() {
		return sPackType;
	}

	public ArrayList<ArrayList<SpecialPackData>> getSpecialPackAppList() {
		return sPackData;
	}
}
