/*
 * Re-establishes the member session by sending encrypted device details to the "reAuthSession"
 * endpoint, the only request in this package built with getSSLServiceURL. request() reads the
 * phone number, IMEI, model, OS version and app version through DeviceUtil. It encrypts each with
 * EncryptSDK.encData, stores them in a reused ReqMemberInfo and attaches that object to the
 * inherited channel. The reply's resMemberInfo goes to the typed listener and the full Channel to
 * the raw listener. Failures reach both with the header's error code and message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqMemberInfo;
import com.skt.tservice.network.common_model.member.model.ResMemberInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

public class ProtocolReAuthSession extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolReAuthSession.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;
	/**
	 * Replaced on every request; null is allowed and is skipped in each callback.
	 */
	public ProtocolObjectResponseListener<ResMemberInfo> mObjectListener	= null;
	
	private ReqMemberInfo reqInfo = new ReqMemberInfo();
	

	public void request( Context context, ProtocolObjectResponseListener<ResMemberInfo> objListener, ProtocolResponseListener orgListener )
	{
		//콜백연결 작업
		this.mObjectListener = objListener;
		this.mOrgListener = orgListener;
		
		//요청 전문 만들기
		try 
		{
			// If encData throws partway through, the fields already set keep their new values and
			// the later ones keep whatever the previous call left. The request below is still
			// sent.
			this.reqInfo.reqDeviceMDN = EncryptSDK.encData( DeviceUtil.getMDN( context ) );
			this.reqInfo.reqDeviceIMEI = EncryptSDK.encData( DeviceUtil.getIMEI( context ) );
			this.reqInfo.reqModelName = EncryptSDK.encData( DeviceUtil.getDeviceModel() );
			this.reqInfo.reqOSVersion = EncryptSDK.encData( DeviceUtil.getDeviceVersion() );
			this.reqInfo.reqAppVersion = EncryptSDK.encData( DeviceUtil.getApplicationVersion( context ) );
		}
		catch( InvalidKeyException e ) 
		{
			e.printStackTrace();
		}
		catch( UnsupportedEncodingException e )
		{
			e.printStackTrace();
		}
		
		this.channel.reqMemberInfo = this.reqInfo;
		
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		this.networkAPI.request( context, ConstURL.getSSLServiceURL("reAuthSession"), this.channel, REQUEST_RESULT_MSG_ID, true );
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
			this.mObjectListener.OnResultSuccess( msg.what, channel.resMemberInfo );
		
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
