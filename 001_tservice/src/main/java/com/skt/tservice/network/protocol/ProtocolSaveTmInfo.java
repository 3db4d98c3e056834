package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.member.model.ReqSaveTmInfo;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * <pre>
 * 푸시메시지 수신 정보 저장 프로토콜
 * </pre>
 */
public class ProtocolSaveTmInfo extends ProtocolBase implements
		NetworkResponseListener
{
	/** log tag */
	public static final String LOG_TAG = ProtocolSaveTmInfo.class
			.getSimpleName();

	/** 응답을 수신하는 Message's id*/
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/** push 수신 정보 저장 요청정보 */
	private ReqSaveTmInfo reqInfo = new ReqSaveTmInfo();

	/**
	 * <pre>
	 * 프로토콜 요청
	 * </pre>
	 *
	 * @param context - context
	 * @param msgId - msgId
	 * @param orgListener - ProtocolResponseListener
	 */
	public void request(Context context, String msgId,
		ProtocolResponseListener orgListener)
	{
		// The listener is stored before sending so that every callback path below can reach it.
		mOrgListener = orgListener;
		// msgId is sent as given, with no null or empty check here.
		reqInfo.reqMsgId = msgId;
		channel.reqSaveTmInfo = reqInfo;
		// This instance receives the response, so results arrive only through the three methods
		// below.
		networkAPI.setOnResponseResultListener(this);
		networkAPI.request(context, ConstURL.getServiceURL("saveTmInfo"),
				channel, REQUEST_RESULT_MSG_ID);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed
	 * ()
	 */
	@Override
	public int OnRequestFailed()
	{
		// A null listener means the outcome is dropped silently; every callback returns 0 whatever
		// the result.
		if (mOrgListener != null)
		{
			mOrgListener.OnRequestFailed();
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnResultSuccess
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel)
	{
		if (mOrgListener != null)
		{
			mOrgListener.OnResultSuccess(msg.what, channel);
		}
		return 0;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.skt.tservice.network.module.NetworkResponseListener#OnResultFailed
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel)
	{
		if (mOrgListener != null)
		{
			// The error code and message come from channel.header, which must be present in the
			// failure response.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		return 0;
	}
}
