/*
 * Sends a coupon gift or refill request and reports the outcome to the caller. request copies each
 * argument into a request model, encrypting it with EncryptSDK, and attaches the model to the
 * inherited channel. It then posts the channel through an anonymous NetworkAPI that shows a
 * RefillDialog while the call runs. The network layer answers through one of the three On*
 * methods, and each of them forwards to the listener given to request; the failure path passes on
 * only the header's error code and message. The progress dialog sits in a static field, so all
 * instances share it.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.refillcopn.model.ReqRefillCopnGiveAndUse;
import com.skt.tservice.network.module.NetworkAPI;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.refill.RefillDialog;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * 쿠폰 선물/또는 사용 프로토콜
 */

public class ProtocolRefillCopnGiveAndUse extends ProtocolBase implements NetworkResponseListener {
    /**
     * Result Response Message what value
     */
    public static final int    REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG               = ProtocolRefillCopnGiveAndUse.class.getSimpleName();
    /**
     * CircleProgressDialog
     */
    private static RefillDialog circleProgress               = null;

    /**
     * One request model per instance, reused and overwritten by every call to request.
     */
    private ReqRefillCopnGiveAndUse reqInfo    = new ReqRefillCopnGiveAndUse();
    /**
     * Dialog title, chosen in request before any dialog is created, so a dialog built during this
     * call shows the matching title.
     */
    private              String                    popupTitle  = "";

    public void request(Context context, String pCouponID, String pTargetMdn, String pUseType, String pRefillType, String pAuditDtm, String pCustNum, String pSvcMgmtNum, ProtocolResponseListener OrgListener) {
        mOrgListener = OrgListener;
        channel.reqRefillCopnGiveAndUse = reqInfo;
        // pUseType must not be null; "0" selects the gift title and any other value selects the
        // refill title.
        if (pUseType.equals("0"))
            popupTitle = "쿠폰 선물하기";
        else
            popupTitle = "쿠폰 리필";


        // If encryption throws, the exception is printed and the request is still sent, carrying
        // only the fields set before the failure.
        try {
            reqInfo.reqCouponID = EncryptSDK.encData(pCouponID);
            reqInfo.reqTargetMDN = EncryptSDK.encData(pTargetMdn);
            reqInfo.reqUseType = EncryptSDK.encData(pUseType);
            // A null refill type is skipped, so reqRefillType keeps whatever the previous call
            // left in it, which is initially null.
            if (pRefillType != null)
                reqInfo.reqRefillType = EncryptSDK.encData(pRefillType);
            reqInfo.reqAuditDtm = EncryptSDK.encData(pAuditDtm);
            reqInfo.reqCustNum = EncryptSDK.encData(pCustNum);
            reqInfo.reqSvcMgmtNum = EncryptSDK.encData(pSvcMgmtNum);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The anonymous subclass supplies this protocol's own progress dialog and captures context
        // from request.
        networkAPI = new NetworkAPI() {

            @Override
            public void showCircleProgressPopup(boolean isShow) {
                // A dialog is built and shown only when none exists, so repeated show calls never
                // stack dialogs; the isShow argument is not consulted.
                if (circleProgress == null) {
                    circleProgress = new RefillDialog(context, popupTitle);
                    circleProgress.show();
                }
            }

            @Override
            public void dismissCircleProgressPopup() {
                LogUtils.d("test", "ProtocolGiftInfo dismissCircleProgressPopup");
                // Nulling the shared reference after dismissing lets the next show build a new
                // dialog with the current title; a dialog that exists but is not showing is left
                // in place.
                if (circleProgress != null && circleProgress.isShowing()) {
                    circleProgress.dismiss();
                    circleProgress = null;
                }
            }

            @Override
            public boolean isShowCircleProgressPopup() {
                return circleProgress == null ? false : circleProgress.isShowing();
            }

        };
        networkAPI.setOnResponseResultListener(this);
        networkAPI.setShowErrorToast(false);
        // The service URL is looked up by the key "refillCopnGiveAndUse"; the callbacks later hand
        // msg.what of the returned Message to the listener.
        networkAPI.request(context, ConstURL.getServiceURL("refillCopnGiveAndUse"), channel, REQUEST_RESULT_MSG_ID);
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
            // Expects outdata and its header to be non-null.
            mOrgListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }
        return 0;
    }
}
