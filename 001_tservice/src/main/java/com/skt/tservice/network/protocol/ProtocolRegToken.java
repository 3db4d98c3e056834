/*
 * Registers a device token with the server. request puts the token into a ReqPushToken, attaches
 * it to the inherited channel and sends it to the "regToken" service. Each network callback passes
 * straight to the optional listener. Failures are reduced to the header's error code and message.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.push.model.ReqPushToken;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 단말토큰 등록 프로토콜
 */

public class ProtocolRegToken extends ProtocolBase implements NetworkResponseListener {
    /**
     * Result Response Message what value
     */
    public static final int REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG = ProtocolRegToken.class.getSimpleName();

    /**
     * One request model per instance, overwritten by each call to request.
     */
    private ReqPushToken reqInfo = new ReqPushToken();

    public void request(Context context, String pToken, ProtocolResponseListener OrgListener) {
        mOrgListener = OrgListener;

        // The token is stored as given, without the EncryptSDK step the coupon protocols use.
        reqInfo.reqDeviceToken = pToken;

        channel.reqPushToken   = reqInfo;

        networkAPI.setOnResponseResultListener(this);
        // The error toast flag is set before the request is issued.
        networkAPI.setShowErrorToast(false);
        networkAPI.request(context, ConstURL.getServiceURL("regToken"), channel, REQUEST_RESULT_MSG_ID, true);
    }

    @Override
    public int OnRequestFailed() {
        if (mOrgListener != null) {
            mOrgListener.OnRequestFailed();
        }

        return 0;
    }

    @Override
    public int OnResultSuccess(Message msg, Channel outdata) {
        if (mOrgListener != null) {
            mOrgListener.OnResultSuccess(msg.what, outdata);
        }

        return 0;
    }

    @Override
    public int OnResultFailed(Message msg, Channel outdata) {
        if (mOrgListener != null) {
            // Expects outdata.header to be non-null.
            mOrgListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }
        return 0;
    }
}
