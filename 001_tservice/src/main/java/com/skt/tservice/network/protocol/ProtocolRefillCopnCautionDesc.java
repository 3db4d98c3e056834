/*
 * Calls the "refillCopnCautionDesc" service without attaching a request body of its own and
 * forwards every outcome to one raw listener. There is no typed listener, so callers read the
 * result straight from the returned Channel. The request-failure, success and result-failure
 * callbacks each pass the outcome through unchanged and return 0.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

public class ProtocolRefillCopnCautionDesc extends ProtocolBase implements NetworkResponseListener {

	public static final String				LOG_TAG					= ProtocolRefillCopnCautionDesc.class.getSimpleName();
	public static final int					REQUEST_RESULT_MSG_ID	= 100;

	public void request( Context context, ProtocolResponseListener orgListener ) {
		//콜백연결 작업
		this.mOrgListener = orgListener;
				
		//선언된 멤버변수 networkAPI를 활용한다.
		this.networkAPI.setOnResponseResultListener( this );
		// Nothing is attached to the inherited channel here, so it is sent with whatever it
		// already holds.
		this.networkAPI.request( context, ConstURL.getServiceURL("refillCopnCautionDesc"), this.channel, REQUEST_RESULT_MSG_ID );
	}

	@Override
	public int OnRequestFailed() 
	{				
		//콜백호출
		if( this.mOrgListener != null )
			this.mOrgListener.OnRequestFailed();

		return 0;
	}

	@Override
	public int OnResultSuccess( Message msg, Channel channel ) 
	{		
		//콜백 호출
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultSuccess( msg.what, channel );
		
		return 0;
	}

	@Override
	public int OnResultFailed( Message msg, Channel channel ) 
	{
		//콜백 호출		
		if( this.mOrgListener != null )
			this.mOrgListener.OnResultFailed( msg.what, channel.header.errorCode, channel.header.errorMessage );
				
		return 0;
	}

}
