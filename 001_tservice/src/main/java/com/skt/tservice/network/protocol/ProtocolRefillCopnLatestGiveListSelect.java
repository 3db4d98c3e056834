/*
 * Fetches the list of recent gifts. request sets no request model of its own and sends the
 * inherited channel, as it stands, to the "refillCopnLatestGiveListSelect" service. Callbacks fan
 * out to two optional listeners. The typed listener receives only
 * outdata.resRefillCopnLatestGiveListSelect, and the general listener receives the whole Channel
 * or the header's error fields.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnLatestGiveListSelect;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;

/**
 * 최근 선물 리스트 조회 프로토콜
 */

public class ProtocolRefillCopnLatestGiveListSelect extends ProtocolBase implements NetworkResponseListener {

    /**
     * Result Response Message what value
     */
    public static final int REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG = ProtocolRefillCopnLatestGiveListSelect.class.getSimpleName();

    /**
     * Public and replaced on every request; null means no typed notification.
     */
    public ProtocolObjectResponseListener<ResRefillCopnLatestGiveListSelect> mObjectListener = null;

    /**
     * Takes no query arguments; whatever the inherited channel already holds is what gets sent.
     */
    public void request(Context context, ProtocolObjectResponseListener<ResRefillCopnLatestGiveListSelect> ObjecListener, ProtocolResponseListener OrgListener) {
        mObjectListener = ObjecListener;
        mOrgListener = OrgListener;

        networkAPI.setOnResponseResultListener(this);
        networkAPI.request(context, ConstURL.getServiceURL("refillCopnLatestGiveListSelect"), channel, REQUEST_RESULT_MSG_ID);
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
            // The typed listener is notified first, then the general one.
            mObjectListener.OnResultSuccess(msg.what, outdata.resRefillCopnLatestGiveListSelect);
        }
        if (mOrgListener != null) {
            mOrgListener.OnResultSuccess(msg.what, outdata);
        }

        return 0;
    }

    @Override
    public int OnResultFailed(Message msg, Channel outdata) {
        if (mObjectListener != null) {
            // Expects outdata.header to be non-null.
            mObjectListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }

        if (mOrgListener != null) {
            mOrgListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }
        return 0;
    }
}
