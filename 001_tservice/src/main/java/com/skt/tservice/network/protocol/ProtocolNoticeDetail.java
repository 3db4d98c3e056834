/*
 * Fetches the detail of one notice or information entry from the "noticeDetail" service. request()
 * records both listeners, fills the ID and type into a request object kept per instance, attaches
 * it to the inherited channel and registers this object as the response handler before sending.
 * Unlike the count and list requests, it calls the four-argument form of networkAPI.request. On
 * success the typed listener gets channel.resNoticeDetail and the raw listener gets the full
 * Channel. On failure both receive the header's error code and message, typed listener first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqNoticeDetail;
import com.skt.tservice.network.common_model.set.model.ResNoticeDetail;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolNoticeDetail extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolNoticeDetail.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	public ProtocolObjectResponseListener<ResNoticeDetail> mObjectListener	= null;
	
	public static final String NOTICE		 		= "0";	// 공지
	public static final String INFORMATION		= "1";	// 정보
	
	/**
	 * Shared by every call on this instance; both fields are overwritten on each call, so nothing
	 * carries over from an earlier request.
	 */
	private ReqNoticeDetail reqInfo = new ReqNoticeDetail();

	// 공지/정보 상세 정보 요청
	// msgID : 선택한 메시지의 ID값
	// type : 0(공지), 1(정보)
	public void request( Context context, ProtocolObjectResponseListener<ResNoticeDetail> objListener, ProtocolResponseListener orgListener, String msgID, String type )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.reqInfo.reqNoticeID = msgID;
		this.reqInfo.reqType = type;
		
		this.channel.reqNoticeDetail = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getServiceURL("noticeDetail"), this.channel, REQUEST_RESULT_MSG_ID );
	}

	@Override
	public int OnRequestFailed() 
	{
		//콜백호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnRequestFailed();
		
		if( this.mOrgListener != null )
			this.mOrgListener.OnRequestFailed();

		return 0;
	}

	@Override
	public int OnResultSuccess( Message msg, Channel channel ) 
	{
		//콜백 호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnResultSuccess( msg.what, channel.resNoticeDetail );
	
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what, channel );
		
		return 0;
	}

	/**
	 * The error code and message are read from channel.header, so both listeners get the response
	 * header's values rather than anything from the body.
	 */
	@Override
	public int OnResultFailed( Message msg, Channel channel ) 
	{
		//콜백 호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnResultFailed( msg.what, channel.header.errorCode, channel.header.errorMessage );
		
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultFailed( msg.what, channel.header.errorCode, channel.header.errorMessage );
				
		return 0;
	}

}
