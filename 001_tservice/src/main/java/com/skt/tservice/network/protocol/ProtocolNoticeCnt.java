/*
 * Requests the number of notice or information entries from the "noticeCnt" service and passes the
 * outcome to up to two listeners. request() stores the listeners, writes the type into a request
 * object kept for the life of the instance, attaches that object to the inherited channel and
 * registers this instance as the network callback before sending. Each of the three callbacks
 * notifies the typed listener first, with the parsed ResNoticeCnt or the header error. It then
 * notifies the raw listener with the whole Channel or the same error.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqNoticeCnt;
import com.skt.tservice.network.common_model.set.model.ResNoticeCnt;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolNoticeCnt extends ProtocolBase implements NetworkResponseListener {	

	public static final String				LOG_TAG					= ProtocolNoticeCnt.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	/**
	 * Replaced on every request, so only the most recent caller's listener gets later callbacks;
	 * null is allowed and is skipped in each callback.
	 */
	public ProtocolObjectResponseListener<ResNoticeCnt> mObjectListener	= null;
	
	public static final String NOTICE		 		= "0";	// 공지
	public static final String INFORMATION		= "1";	// 정보
	
	/**
	 * One object is reused across calls, so a second request overwrites reqType on the same
	 * instance already attached to the channel.
	 */
	private ReqNoticeCnt reqInfo = new ReqNoticeCnt();

	// 공지/정보 공지개수 - 공지/정보 목록의 개수를 요청
	// type : 0(공지), 1(정보)
	public void request( Context context, ProtocolObjectResponseListener<ResNoticeCnt> objListener, ProtocolResponseListener orgListener, String type )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.reqInfo.reqType = type;
		
		this.channel.reqNoticeCnt = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getServiceURL("noticeCnt"), this.channel, REQUEST_RESULT_MSG_ID, false );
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
			this.mObjectListener.OnResultSuccess( msg.what, channel.resNoticeCnt );
	
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what, channel );
		
		return 0;
	}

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
