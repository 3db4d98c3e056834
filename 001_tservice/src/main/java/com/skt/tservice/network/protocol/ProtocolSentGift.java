package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqSentGift;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * <pre>
 * 데이터 선물하기 요청 프로토콜
 *
 * 요청 항목은 암호화하여 전송한다.
 * </pre>
 */
public class ProtocolSentGift extends ProtocolBase implements
		NetworkResponseListener
{
	/** log tag */
	public static final String LOG_TAG = ProtocolSentGift.class
			.getSimpleName();

	/** 응답을 수신하는 Message's id*/
	public static final int REQUEST_RESULT_MSG_ID = 100;

	/** 선물하기 요청 정보 */
	private ReqSentGift reqInfo = new ReqSentGift();

	/**
	 * <pre>
	 * 프로토콜 요청
	 * </pre>
	 *
	 * @param context - context
	 * @param SvcMgmtNum - 선물보내는 회선번호
	 * @param BefrSvcMgmtNum - 선물받는 회선 번호
	 * @param GiftDataQty - 선물 수량
	 * @param ProdID - 선물 상품 코드
	 * @param BefrProdID - 선물받는 상품 코드
	 * @param orgListener - ProtocolResponseListener
	 */
	public void request(Context context, String SvcMgmtNum,
			String BefrSvcMgmtNum, String GiftDataQty, String ProdID,
			String BefrProdID, ProtocolResponseListener orgListener)
	{
		mOrgListener = orgListener;
		// If encryption throws, the assignments after the failing field are skipped and the stack
		// trace is printed. The request below is still sent.
		try {
			// The sender number is read from the device rather than passed in. Like every other
			// field, it is encrypted before it is sent.
			reqInfo.reqSvcNum = EncryptSDK.encData(DeviceUtil.getMDN(context));
			reqInfo.reqSvcMgmtNum = EncryptSDK.encData(SvcMgmtNum);
			reqInfo.reqBefrSvcMgmtNum = EncryptSDK.encData(BefrSvcMgmtNum);
			reqInfo.reqGift_data_qty = EncryptSDK.encData(GiftDataQty);
			reqInfo.reqProd_id = EncryptSDK.encData(ProdID);
			reqInfo.reqBefr_prod_id = EncryptSDK.encData(BefrProdID);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// This is assigned outside the try block, so it runs even when encryption failed.
		channel.reqSentGift = reqInfo; 
		networkAPI.setOnResponseResultListener(this);
		// Gift requests use getSSLServiceURL, unlike the getServiceURL calls in the other
		// protocols.
		networkAPI.request(context, ConstURL.getSSLServiceURL("sentGift"),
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
		if (mOrgListener != null)
		{
			// A null listener drops the result; every callback returns 0.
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
			// The error code and message come from channel.header.
			mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
					channel.header.errorMessage);
		}
		return 0;
	}
}
