/*
 * Sends a push-message request to the "pushFailReSend" service and passes the outcome to a typed
 * listener and a raw listener. The request body is a ReqPushMsgDetail that this class never fills,
 * so every call sends the object in its default state. The parsed reply is read from the
 * list-shaped resPushMsgDetailList field of the response channel. Each callback runs the typed
 * listener first, then the raw listener, and returns 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetail;
import com.skt.tservice.network.common_model.push.model.ResPushMsgDetailList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolPushFailReSend extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolPushFailReSend.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	public ProtocolObjectResponseListener<ResPushMsgDetailList> mObjectListener	= null;
	
	/**
	 * Never written in this class, so each request sends whatever the ReqPushMsgDetail constructor
	 * leaves in it.
	 */
	private ReqPushMsgDetail reqInfo = new ReqPushMsgDetail();
	
	public void request( Context context, ProtocolObjectResponseListener<ResPushMsgDetailList> objListener, ProtocolResponseListener orgListener )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.channel.reqPushMsgDetail = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		// The trailing true matches what ProtocolPushMsgDetail and ProtocolReAuthSession pass,
		// while the count and list requests pass false.
		this.networkAPI.request( context, ConstURL.getServiceURL("pushFailReSend"), this.channel, REQUEST_RESULT_MSG_ID, true );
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

	/**
	 * The typed listener receives the list result, resPushMsgDetailList, even though the request
	 * object is the single-detail type.
	 */
	@Override
	public int OnResultSuccess( Message msg, Channel channel ) 
	{
		//콜백 호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnResultSuccess( msg.what, channel.resPushMsgDetailList );
	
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
