/*
 * Requests the most recent gifts for this device and forwards the reply to the caller's listeners.
 * request copies the MDN from DeviceUtil and the caller's gubun into the reused ReqLatestGift. It
 * attaches that request to the inherited channel and sends it through the inherited networkAPI to
 * the "findLatestGift" service URL. Replies arrive on the three On* callbacks, which call the
 * typed listener and then the raw listener when each is non-null. The class also holds a list of
 * LatestGiftData, which is read through getDataList and getData.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.infoview.sentgift.data.LatestGiftData;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.tinfobar.model.ReqLatestGift;
import com.skt.tservice.network.common_model.tinfobar.model.ResLatestGiftList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolObjectResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.util.DeviceUtil;

import java.util.ArrayList;

public class ProtocolFindLatestGift extends ProtocolBase implements NetworkResponseListener {
    public static final int REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG = ProtocolFindLatestGift.class.getSimpleName();
    public ProtocolObjectResponseListener<ResLatestGiftList> mObjectListener = null;
    /**
     * This list is created once per instance and never replaced, so every caller of getDataList
     * sees the same object.
     */
    private ArrayList<LatestGiftData> mLatestGiftData = new ArrayList<>();

    private ReqLatestGift reqInfo = new ReqLatestGift();

    public ProtocolFindLatestGift() {
    }

    public void request( Context context, String gubun, ProtocolObjectResponseListener<ResLatestGiftList> objListener, ProtocolResponseListener orgListener) {
        mObjectListener = objListener;
        mOrgListener = orgListener;

        reqInfo.reqDeviceMDN = DeviceUtil.getMDN(context); // 단말 번호
        reqInfo.reqRetGubun = gubun; // 조회 구분 값

        channel.reqLatestGift = reqInfo;
        // The listener must be registered before the send so that the reply callbacks reach this
        // object.
        networkAPI.setOnResponseResultListener( this );
        networkAPI.request( context, ConstURL.getServiceURL("findLatestGift"), channel, REQUEST_RESULT_MSG_ID);
    }

    @Override
    public int OnRequestFailed() {
        if( mObjectListener != null ) {
            mObjectListener.OnRequestFailed();
        }
        if( mOrgListener != null ) {
            mOrgListener.OnRequestFailed();
        }
        return 0;
    }

    @Override
    public int OnResultSuccess(Message msg, Channel channel) {
        if( mObjectListener != null ) {
            // The typed listener gets channel.resLatestGiftList, and the raw listener gets the
            // whole channel.
            mObjectListener.OnResultSuccess(msg.what,  channel.resLatestGiftList);
        }
        if( mOrgListener != null ) {
            mOrgListener.OnResultSuccess(msg.what, channel);
        }
        return 0;
    }

    @Override
    public int OnResultFailed(Message msg, Channel channel) {
        if( mObjectListener != null ) {
            // Error code and message come from channel.header; msg.what is forwarded as the
            // request id.
            mObjectListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
        }
        if( mOrgListener != null ) {
            mOrgListener.OnResultFailed(msg.what, channel.header.errorCode, channel.header.errorMessage);
        }
        return 0;
    }

    public ArrayList<LatestGiftData> getDataList() {
        // Returns the internal list itself, not a copy. Changes a caller makes are visible to
        // getData.
        return mLatestGiftData;
    }

    public LatestGiftData getData( int index ) {
        // ArrayList.get throws IndexOutOfBoundsException for a negative index or one not below the
        // size; for example, index 0 fails on an empty list.
        return mLatestGiftData.get(index);
    }
}
