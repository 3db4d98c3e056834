/*
 * Requests detail data for one installable app from the "unAppDetail" service, identified by app
 * ID. request stores the caller's listener, puts the ID in the reused request model, attaches it
 * to the channel and registers this object for the reply. Each of the three callbacks forwards to
 * that listener if it is not null. On success the whole channel is passed, so the caller picks the
 * detail fields out itself.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.app.model.ReqUnAppDetail;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 *
 * 설치가능한 App 상세정보 조회 요청 프로토콜
 *
 */
public class ProtocolUnAppDetail extends ProtocolBase implements
        NetworkResponseListener {
    /**
     * log tag
     */
    public static final String LOG_TAG = ProtocolUnAppDetail.class.getSimpleName();
    /**
     * 응답을 수신하는 Message's id
     */
    public static final int REQUEST_RESULT_MSG_ID = 100;

    /**
     * 설치가능한 App 상세 정보 조회 요청정보 모델
     */
    private ReqUnAppDetail mReqUnAppDetail = new ReqUnAppDetail();

    /**
     * 프로토콜 요청
     *
     * @param context
     * @param appID
     * @param orgListener
     */
    public void request(Context context, String appID,
                        ProtocolResponseListener orgListener) {
        mOrgListener = orgListener;
        // The ID is written into a model kept across calls, so a second request overwrites the
        // first ID.
        mReqUnAppDetail.reqAppID = appID;
        channel.reqUnAppDetail = mReqUnAppDetail;
        // Registering before the send routes the reply into the callbacks below.
        networkAPI.setOnResponseResultListener(this);
        networkAPI.request(context, ConstURL.getServiceURL("unAppDetail"), channel,
                REQUEST_RESULT_MSG_ID);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.skt.tservice.network.module.NetworkResponseListener#OnRequestFailed
     * ()
     */
    @Override
    public int OnRequestFailed() {
        // A request failure carries no message or channel; the listener is only told that it
        // failed.
        if (mOrgListener != null) {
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
    public int OnResultSuccess(Message msg, Channel channel) {
        if (mOrgListener != null) {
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
    public int OnResultFailed(Message msg, Channel channel) {
        if (mOrgListener != null) {
            // On a failed result only the message id and the header's error code and message are
            // passed on, not the channel.
            mOrgListener.OnResultFailed(msg.what, channel.header.errorCode,
                    channel.header.errorMessage);
        }
        return 0;
    }
}
