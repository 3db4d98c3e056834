/*
 * Asks the "pushMsgDetail" service for one push message by its ID and relays the answer. request()
 * stores the two listeners, writes msgID into a request object kept for the instance's lifetime,
 * attaches it to the inherited channel and registers this instance before sending. Success
 * delivers channel.resPushMsgDetail to the typed listener and the whole Channel to the raw one.
 * Request failures and result failures are forwarded to both, typed listener first.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.push.model.ReqPushMsgDetail;
import com.skt.tservice.network.common_model.push.model.ResPushMsgDetail;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolPushMsgDetail extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolPushMsgDetail.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	public ProtocolObjectResponseListener<ResPushMsgDetail> mObjectListener	= null;
	
	/**
	 * Reused on every call; only reqMsgID is set, so each request overwrites the previous ID.
	 */
	private ReqPushMsgDetail reqInfo = new ReqPushMsgDetail();
	
	/**
	 * The parameter order differs from the other protocols here: msgID comes before the two
	 * listeners.
	 */
	public void request( Context context, String msgID, ProtocolObjectResponseListener<ResPushMsgDetail> objListener, ProtocolResponseListener orgListener )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.reqInfo.reqMsgID = msgID;
		
		this.channel.reqPushMsgDetail = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getServiceURL("pushMsgDetail"), this.channel, REQUEST_RESULT_MSG_ID, true );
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
			this.mObjectListener.OnResultSuccess( msg.what, channel.resPushMsgDetail );
	
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what, channel );
		
		return 0;
	}

	/**
	 * Both listeners receive the same code and message, taken from the response header.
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
