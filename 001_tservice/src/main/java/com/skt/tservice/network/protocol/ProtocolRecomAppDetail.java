package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.app.model.ReqRecomAppDetail;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;

/**
 * Requests app details and passes the whole Channel to the org listener only; there is no
 * parsed-object listener.
 */
public class ProtocolRecomAppDetail extends ProtocolBase implements NetworkResponseListener {

	public static final String 				LOG_TAG 				= ProtocolRecomAppDetail.class.getSimpleName();
	public static final int 					REQUEST_RESULT_MSG_ID 	= 100;

	/**
	 * Reused across calls; both fields are overwritten on each request.
	 */
	private ReqRecomAppDetail	mReqRecomAppDetail	= new ReqRecomAppDetail();
    
	/**
	 * 앱 상세 정보 요청
	 * 
	 * @param context	Context 정보
	 * @param appID	상세 정보를 요청할 앱의 ID
	 * @param orgListener	규약에 따라 데이터가 파싱되지 않은 상태에서 해더 에러 정보가 전달되는 이벤트 리스너 ( 네트워크 통신 에러나 해더 정보는 얻고 싶을 때 이 이벤트를 받습니다. )
	 * 
	 * */
	public void request( 
						Context								context, 
						String 								appID,
						ProtocolResponseListener			orgListener		)
	{		
		this.mOrgListener = orgListener;		
		
		//요청 전문 데이터 설정
		this.mReqRecomAppDetail.reqDeviceMDN = DeviceUtil.getMDN( context );
		this.mReqRecomAppDetail.reqAppID = appID;
		
		//요청메시지에 붙이기
		this.channel.reqRecomAppDetail = this.mReqRecomAppDetail;

		//request
		this.networkAPI.setOnResponseResultListener( this );//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.request( context, 
								 ConstURL.getServiceURL( "recomAppDetail" ), 
								 this.channel, 
								 REQUEST_RESULT_MSG_ID );
	}
	
	@Override
	public int OnRequestFailed() {
		
		//콜백호출
		if ( this.mOrgListener != null )
			this.mOrgListener.OnRequestFailed();
		
		return 0;
	}

	@Override
	public int OnResultSuccess( Message msg, Channel channel ) {
		
		//콜백호출
		if ( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what,  channel );
		
		return 0;
	}

	/**
	 * channel.header is read only when the listener is set.
	 */
	@Override
	public int OnResultFailed( Message msg, Channel channel ) {
		
		if ( this.mOrgListener != null )
			this.mOrgListener.OnResultFailed( msg.what, channel.header.errorCode, channel.header.errorMessage );
		
		return 0;
	}

}
