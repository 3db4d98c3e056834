/*
 * Requests a range of notice or information entries from the "noticeList" service, keeps a
 * simplified copy of the returned rows and reports the result to two optional listeners. request()
 * turns the start and end numbers into strings, stores them with the type in a reused request
 * object and sends it on the inherited channel, with this instance as the callback. On success the
 * rows are first copied into mList as SettingNoticeInfoData, and only then are the listeners
 * called. That order lets them read getNoticeData() from inside their callback.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqNotice;
import com.skt.tservice.network.common_model.set.model.ResNotice;
import com.skt.tservice.network.common_model.set.model.ResNoticeList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.setting.SettingNoticeInfoData;

import java.util.ArrayList;

public class ProtocolNoticeList extends ProtocolBase implements NetworkResponseListener {	

	public static final String				LOG_TAG					= ProtocolNoticeList.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	public ProtocolObjectResponseListener<ResNotice> mObjectListener	= null;
	
	public static final String NOTICE		 		= "0";	// 공지
	public static final String INFORMATION		= "1";	// 정보
	
	/**
	 * Rebuilt only on success; a failed request leaves the previous response's entries in place.
	 */
	private ArrayList<SettingNoticeInfoData> mList = new ArrayList<SettingNoticeInfoData>();
	
	private ReqNotice reqInfo = new ReqNotice();

	// 공지/정보 목록 - 공지/정보 목록을 요청
	// reqStartNum : 시작
	// reqEndNum : 끝
	// type : 0(공지), 1(정보)
	public void request( Context context, ProtocolObjectResponseListener<ResNotice> objListener, ProtocolResponseListener orgListener, int reqStartNum, int reqEndNum, String type )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		this.reqInfo.reqType = String.valueOf( type );
		// The range is sent as decimal text; for example, 1 and 20 become "1" and "20".
		this.reqInfo.reqStartNum = Integer.toString( reqStartNum );
		this.reqInfo.reqEndNum = Integer.toString( reqEndNum );
		
		this.channel.reqNotice = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getServiceURL("noticeList"), this.channel, REQUEST_RESULT_MSG_ID, false );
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
		//데이터 저장
		this.mList.clear();
		
		for( ResNoticeList list : channel.resNotice.list ) 
		{
			String resNoticeID = list.resNoticeID;
			String resNoticeTitle = list.resNoticeTitle;
			String resNoticeDate = list.resNoticeDate;
			
			this.mList.add( new SettingNoticeInfoData( resNoticeID, resNoticeTitle, resNoticeDate ) );
		}	
		
		//콜백 호출
		if( this.mObjectListener != null )
			this.mObjectListener.OnResultSuccess( msg.what, channel.resNotice );
	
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
	
	/**
	 * Returns the live list rather than a copy, so its contents change on the next successful
	 * response.
	 */
	public ArrayList<SettingNoticeInfoData> getNoticeData()
	{
		return this.mList;
	}
}
