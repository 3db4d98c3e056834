package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.faresetting.data.FareListData;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqOptFareInfo;
import com.skt.tservice.network.common_model.tinfobar.model.ResOptFareInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.ArrayList;

/**
 * Requests option fare information and passes the result to up to two listeners: the object
 * listener gets channel.resOptFareInfo, the org listener the whole Channel.
 */
public class ProtocolOptionFareInfo extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolOptionFareInfo.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	public ProtocolObjectResponseListener<ResOptFareInfo> mObjectListener	= null;
	
	private ReqOptFareInfo reqInfo = new ReqOptFareInfo();
	
	private ArrayList<FareListData> mOptionList = new ArrayList<FareListData>();

	/**
	 * 옵션 요금 정보 요청
	 * 
	 * @param context	Context 정보
	 * @param objListener	규약에 따라 데이터가 파싱된 이후 결과가 전달되는 이벤트 리스너
	 * @param orgListener	규약에 따라 데이터가 파싱되지 않은 상태에서 해더 에러 정보가 전달되는 이벤트 리스너 ( 네트워크 통신 에러나 해더 정보는 얻고 싶을 때 이 이벤트를 받습니다. )
	 * 
	 * */
	public void request( Context context, ProtocolObjectResponseListener<ResOptFareInfo> objListener, ProtocolResponseListener orgListener )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		// A new request before the answer arrives replaces both listeners, so only the latest pair
		// is called back.
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.channel.reqOptFareInfo = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getServiceURL("optionFareInfo"), this.channel, REQUEST_RESULT_MSG_ID );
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
	 * Object listener first, then org listener; a null listener is skipped.
	 */
	@Override
	public int OnResultSuccess( Message msg, Channel channel ) 
	{
		//콜백 호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnResultSuccess( msg.what, channel.resOptFareInfo );
		
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what, channel );
		
		return 0;
	}

	/**
	 * channel.header is read only when at least one listener is set.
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
	
	public ArrayList<FareListData> getOptionList()
	{
		return this.mOptionList;
	}
}
