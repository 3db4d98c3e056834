/*
 * Sends a price-plan lookup and, when the reply arrives, copies its fare, SMS and data lists into
 * local FareListData lists before passing the result on. request stores the two listeners, puts
 * reqInfo on the inherited channel and registers this object with networkAPI, so one of the three
 * callbacks below is expected afterwards. On success the local lists are rebuilt first and the
 * listeners are told second, so a listener can already read getFareList, getSmsList and
 * getDataList inside its callback. Each callback notifies the typed listener and then the raw one,
 * skipping either when null.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.faresetting.data.FareListData;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqPriceDataList;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoDataList;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoFareList;
import com.skt.tservice.network.common_model.tinfobar.model.ResBarInfoSmsList;
import com.skt.tservice.network.common_model.tinfobar.model.ResPriceDataList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.ArrayList;

/**
 * 가입 요금제, 부가 서비스 조회 인터페이스
 *
 */
public class ProtocolFindPriceList extends ProtocolBase implements NetworkResponseListener {

	public static final String LOG_TAG = ProtocolFindPriceList.class.getSimpleName();
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/**
	 * Receives only the price-list body of a reply; when null, only the raw listener, if set, is
	 * notified.
	 */
	public ProtocolObjectResponseListener<ResPriceDataList> mObjectListener = null;

	/**
	 * No field of this object is set in this class, so the same unfilled instance is sent on every
	 * request.
	 */
	private ReqPriceDataList reqInfo = new ReqPriceDataList();

	/**
	 * These three lists hold the entries of the last successful reply; they are emptied and
	 * refilled in place, so the getters always return these same list objects.
	 */
	private ArrayList<FareListData> mFareList = new ArrayList<FareListData>();
	private ArrayList<FareListData> mSmsList = new ArrayList<FareListData>();
	private ArrayList<FareListData> mDataList = new ArrayList<FareListData>();



	/**
	 * 가입자의 부가 서비스와 요금제를 조회하는 전문을 요청 한다.
	 * 
	 * @param mContext
	 * @param isPopupSilentMode
	 * @param objListener
	 * @param orgListener
	 */
	public void request(Context mContext,boolean isPopupSilentMode, ProtocolObjectResponseListener<ResPriceDataList> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;


		channel.reqPriceDataList = reqInfo;

		networkAPI.setOnResponseResultListener(this);
		// isPopupSilentMode is passed to networkAPI unchanged, and REQUEST_RESULT_MSG_ID is the
		// message id given with the request.
		networkAPI.request(mContext, ConstURL.getServiceURL("findPriceListV2"), channel, REQUEST_RESULT_MSG_ID, isPopupSilentMode);
	}

	@Override
	public int OnRequestFailed() {
		// A request-level failure carries no message or channel, so both listeners get the
		// no-argument callback; every callback here returns 0.
		if (mObjectListener != null) {
			mObjectListener.OnRequestFailed();
		}
		if (mOrgListener != null) {
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		// Clearing first keeps entries from an earlier reply from mixing with this one; the
		// isEmpty checks only skip clearing a list that is already empty.
		if(!this.mFareList.isEmpty()) {
			this.mFareList.clear();
		}
		if(!this.mSmsList.isEmpty()) {
			this.mSmsList.clear();
		}
		if(!this.mDataList.isEmpty()) {
			this.mDataList.clear();
		}

		// A null list in the reply leaves the matching local list empty instead of failing; e.g. a
		// reply with two fares and no smsList gives getFareList size 2 and getSmsList size 0.
		if (channel.resPriceDataList.fareList != null) {
			for(ResBarInfoFareList data : channel.resPriceDataList.fareList) {
				// Each entry becomes FareListData(plan name, ID, name); the SMS and data loops
				// below build the same shape from their own ID and name fields.
				this.mFareList.add(new FareListData(data.resFarePlanName, data.resFareID, data.resFareName));
				Log.d("resFarePlanName", "resFarePlanName : " + data.resFarePlanName);
			}
		}

		if (channel.resPriceDataList.smsList != null) {
			for(ResBarInfoSmsList data : channel.resPriceDataList.smsList) {
				this.mSmsList.add(new FareListData(data.resFarePlanName, data.resSMSID, data.resSMSName));
				Log.d("resFarePlanName", "resFarePlanName : " + data.resFarePlanName);
			}
		}

		if (channel.resPriceDataList.dataList != null) {
			for(ResBarInfoDataList data : channel.resPriceDataList.dataList) {
				this.mDataList.add(new FareListData(data.resFarePlanName, data.resDataID, data.resDataName));
				Log.d("resFarePlanName", "resFarePlanName : " + data.resFarePlanName);
			}
		}

		// The typed listener gets only resPriceDataList, while the raw listener below gets the
		// whole channel, header included.
		if (mObjectListener != null) {
			ResPriceDataList object = channel.resPriceDataList;
			mObjectListener.OnResultSuccess(msg.what, object);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// The error code and message are read from channel.header, so this callback needs a
		// channel whose header is not null.
		if (mObjectListener != null) {
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null) {
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

	public ArrayList<FareListData> getFareList() {
		return mFareList;
	}

	public ArrayList<FareListData> getSmsList() {
		return mSmsList;
	}

	public ArrayList<FareListData> getDataList() {
		return mDataList;
	}

	public FareListData getData(int position) {
		// Reads from the fare list only; position must be from 0 to getFareList().size() - 1, or
		// ArrayList.get throws IndexOutOfBoundsException.
		return mFareList.get(position);
	}

}
