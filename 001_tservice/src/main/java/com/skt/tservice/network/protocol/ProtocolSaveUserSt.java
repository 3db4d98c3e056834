package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.set.model.ReqSaveUserSt;
import com.skt.tservice.network.common_model.set.model.ReqSaveUserStList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

import java.util.List;

/**
 * <pre>
 * 사용자 통계 정보 저장 프로토콜
 *
 * 기능별 사용 로그를 저장한다.
 * </pre>
 */
public class ProtocolSaveUserSt extends ProtocolBase implements
		NetworkResponseListener
{
	/** log tag */
	public static final String LOG_TAG = ProtocolSaveUserSt.class
			.getSimpleName();

	/** 응답을 수신하는 Message's id */
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/** 사용자 로그 저장 요청 정보 */
	private ReqSaveUserSt reqInfo = new ReqSaveUserSt();

	/**
	 * <pre>
	 * 프로토콜 요청
	 *
	 * 기능별 사용 로그를 저장한다.
	 * </pre>
	 *
	 * @param context
	 *            - context
	 * @param userLogList
	 *            - userLogList
	 * @param orgListener
	 *            - ProtocolResponseListener
	 */
	public void request(Context context, List<ReqSaveUserStList> userLogList,
			ProtocolResponseListener orgListener)
	{
		mOrgListener = orgListener;
		// The caller's list is sent as the body, so all log entries go in a single request.
		reqInfo.list = userLogList;
		channel.reqSaveUserSt = reqInfo;
		networkAPI.setOnResponseResultListener(this);
		// This uses the "saveUserStV2" key and passes an extra true flag that the other protocols
		// here do not pass.
		networkAPI.request(context, ConstURL.getServiceURL("saveUserStV2"),
				channel, REQUEST_RESULT_MSG_ID, true);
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
		// A null listener drops the result; all callbacks return 0 regardless of outcome.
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
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.
	 * Channel)
	 */
	@Override
	public int OnResultSuccess(Message msg, Channel channel)
	{
		// The whole channel is handed on, because this class has no typed listener.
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
	 * (android.os.Message, com.skt.tservice.network.common_model.common.model.
	 * Channel)
	 */
	@Override
	public int OnResultFailed(Message msg, Channel channel)
	{
		if (mOrgListener != null)
		{
			// This reads channel.header, so a failure response needs a header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		return 0;
	}
}
