/*
 * Requests one page of heart-transfer history and reports it to up to two listeners. The
 * constructor builds one ReqFTypePage. Each request writes the page size and page number into that
 * object, attaches it to the inherited channel, registers this object for the reply, and posts
 * through the SSL URL lookup for IsFTypeHeartUseInfo. Results go to the typed listener as
 * resMemHeartUseList and then to the raw listener as the whole channel.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.heart.model.ReqFTypePage;
import com.skt.tservice.network.common_model.heart.model.ResMemHeartUseList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * A타입 하트 전송 이력 정보 요청  Object 반환 
 *
 */
public class ProtocolFTypeUseHeartList extends ProtocolBase implements NetworkResponseListener {
	public static final int REQUEST_RESULT_MSG_ID = 0x00000064;
	
	public static final String LOG_TAG = ProtocolFTypeUseHeartList.class.getSimpleName();
	// Object Listener
	public ProtocolObjectResponseListener<ResMemHeartUseList> mObjectListener = null;
	
	/**
	 * Single paging object created once and reused. Each request overwrites both fields, so values
	 * from an earlier call never carry over.
	 */
	private ReqFTypePage reqInfo = null;
	
	/**
	 * constructor
	 */
	public ProtocolFTypeUseHeartList() {
		reqInfo = new ReqFTypePage();
	}
	
	/**
	 * A타입 하트 전송 이력 정보 요청 
	 * @param context		: 호출 Activity
	 * @param pageItemCnt	: 페이지 당 항목 개수
	 * @param pageNum		: 페이지 번호 
	 * @param objListener 	: 결과 Object 반환 Listener
	 * @param orgListener 	: 결과 반환 Listener
	 */
	public void request(Context context, String pageItemCnt, String pageNum, ProtocolObjectResponseListener<ResMemHeartUseList> objListener, ProtocolResponseListener orgListener) {
		mObjectListener = objListener;
		mOrgListener = orgListener;
		
		// Both values are sent as given, with no parsing or range check here. For example,
		// pageItemCnt "10" and pageNum "2" become reqPageItemCnt "10" and reqPageNum "2".
		reqInfo.reqPageItemCnt = pageItemCnt;
		reqInfo.reqPageNum = pageNum;
		// Attaches the paging object to the channel so that it is part of the request sent below.
		channel.reqFTypePage = reqInfo;
		
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getSSLServiceURL("IsFTypeHeartUseInfo"), channel, REQUEST_RESULT_MSG_ID);
	}
	
	@Override
	public int OnRequestFailed() {
		if (mObjectListener != null){
			mObjectListener.OnRequestFailed();
		}
		if (mOrgListener != null){
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	@Override
	public int OnResultSuccess(Message msg, Channel channel) {
		if (mObjectListener != null){
			// The typed listener receives only the history list part of the reply.
			mObjectListener.OnResultSuccess(msg.what, channel.resMemHeartUseList);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	@Override
	public int OnResultFailed(Message msg, Channel channel) {
		// channel.header supplies the error code and message, so it must be non-null on failure.
		if (mObjectListener != null){
			mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		if (mOrgListener != null){
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
		}
		return 0;
	}

}
