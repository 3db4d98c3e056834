/*
 * Asks the server whether coupons can be gifted to a target number. request encrypts the number
 * into a request model, attaches it to the inherited channel and sends it through the inherited
 * networkAPI. Results go to two optional listeners. The typed listener receives only
 * outdata.resRefillCopnIsPossibleSelect, while the general listener receives the whole Channel. In
 * every callback the typed listener is notified before the general one.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.refillcopn.model.ReqRefillCopnIsPossibleSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnIsPossibleSelect;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * 쿠폰 선물 가능여부 조회 프로토콜
 */

public class ProtocolRefillCopnIsPossibleSelect extends ProtocolBase implements NetworkResponseListener {
    /**
     * Result Response Message what value
     */
    public static final int    REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG               = ProtocolRefillCopnIsPossibleSelect.class.getSimpleName();

    /**
     * Public, so it can also be set outside request; each call to request overwrites it.
     */
    public ProtocolObjectResponseListener<ResRefillCopnIsPossibleSelect> mObjectListener = null;
    private ReqRefillCopnIsPossibleSelect reqInfo        = new ReqRefillCopnIsPossibleSelect();

    /**
     * Either listener may be null, and every callback skips a null listener.
     */
    public void request(Context context, String pTargetMdn, ProtocolObjectResponseListener<ResRefillCopnIsPossibleSelect> ObjecListener, ProtocolResponseListener OrgListener) {
        mObjectListener = ObjecListener;
        mOrgListener = OrgListener;

        // If encryption throws, the exception is printed and reqTargetMDN keeps its previous
        // value, initially null, but the request is still sent.
        try {
            reqInfo.reqTargetMDN  = EncryptSDK.encData(pTargetMdn);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The model is attached after encryption, so the channel carries the encrypted number.
        channel.reqRefillCopnIsPossibleSelect = reqInfo;
        networkAPI.setOnResponseResultListener(this);
        networkAPI.request(context, ConstURL.getServiceURL("refillCopnIsPossibleSelect"), channel, REQUEST_RESULT_MSG_ID);
    }

    @Override
    public int OnRequestFailed() {
        if (mObjectListener != null) {
            mObjectListener.OnRequestFailed();
        }
        if (mOrgListener != null) {
            mOrgListener.OnRequestFailed();
        }
        return 0;
    }

    @Override
    public int OnResultSuccess(Message msg, Channel outdata) {
        if (mObjectListener != null) {
            // The typed listener gets just the decoded response object, not the Channel.
            mObjectListener.OnResultSuccess(msg.what, outdata.resRefillCopnIsPossibleSelect);
        }
        if (mOrgListener != null) {
            mOrgListener.OnResultSuccess(msg.what, outdata);
        }
        return 0;
    }

    @Override
    public int OnResultFailed(Message msg, Channel outdata) {
        if (mObjectListener != null) {
            // Expects outdata.header to be non-null; both listeners get the same code and message.
            mObjectListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }

        if (mOrgListener != null) {
            mOrgListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }
        return 0;
    }
}
