/*
 * Loads the user's refill coupons and usage history through the SSL service URL. It decodes the
 * response into public fields and two lists before telling the caller. OnResultSuccess decrypts
 * each response field with EncryptSDK, putting a default in place of nulls, and sets the join and
 * refill-possibility flags. It then turns each coupon entry and each usage entry into a
 * RefillCouponData. Callers should read the fields and the two lists only from the listener's
 * success callback, because they are filled just before that call. The Context kept from request
 * is used to look up contact names for usage entries.
 */
package com.skt.tservice.network.protocol;

import android.content.Context;
import android.os.Message;

import com.skt.tservice.common.ConstURL;
import com.skt.tservice.network.common_model.common.model.Channel;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnAndUseSelect;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnAndUseSelectCopnList;
import com.skt.tservice.network.common_model.refillcopn.model.ResRefillCopnAndUseSelectUseList;
import com.skt.tservice.network.module.NetworkResponseListener;
import com.skt.tservice.network.protocol.base.ProtocolBase;
import com.skt.tservice.network.protocol.base.ProtocolResponseListener;
import com.skt.tservice.refill.RefillCouponData;
import com.skt.tservice.refill.RefillGetContactName;
import com.skt.tservice.util.DateUtil;
import com.skt.tservice.util.EncryptSDK;
import com.skt.tservice.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.util.ArrayList;

/**
 * 쿠폰 및 사용내역 조회 프로토콜
 */

public class ProtocolRefillCouponAndUseSelect extends ProtocolBase implements NetworkResponseListener{
    /**
     * Result Response Message what value
     */
    public static final int    REQUEST_RESULT_MSG_ID = 100;
    public static final String LOG_TAG               = ProtocolRefillCouponAndUseSelect.class.getSimpleName();

    /**
     * These three flags become true only when the decrypted server value is exactly "1"; they stay
     * false until a successful response arrives.
     */
    public boolean isJoined = false; // 가입유무
    public boolean isPossibleData = false; // 데이터 리필 가능 여부
    public boolean isPossibleCall = false; // 음성 리필 가능 여부
    /**
     * These strings stay null until OnResultSuccess fills them; a null response field is decrypted
     * from an empty string instead.
     */
    public String fareName;	// 요금제명
    public String usedCnt; // 사용 개수
    public String giftCnt; // 선물 개수
    public String custNum; // 사용자 계약번호
    public String svcMgmtNum; // 서비스계약번호

    /**
     * Created once in the constructor, filled by OnResultSuccess and returned directly by the
     * getters, so callers hold the live lists.
     */
    private ArrayList<RefillCouponData> mCopnList = null;
    private ArrayList<RefillCouponData> mUsedCopnList = null;
    /**
     * Kept from request for the contact-name lookup that runs when results arrive.
     */
    private Context                     mContext;

    public ProtocolRefillCouponAndUseSelect() {
        mCopnList = new ArrayList<RefillCouponData>();
        mUsedCopnList = new ArrayList<RefillCouponData>();
    }

    public void request(Context context, ProtocolResponseListener OrgListener) {
        mOrgListener = OrgListener;
        mContext = context;

        networkAPI.setOnResponseResultListener(this);
        // Unlike the other protocols here, this request goes to the SSL variant of the service
        // URL.
        networkAPI.request(context, ConstURL.getSSLServiceURL("refillCopnAndUseSelect"), channel, REQUEST_RESULT_MSG_ID);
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

        // Expects the response body to be present; every later step reads from it.
        ResRefillCopnAndUseSelect _Refill = outdata.resRefillCopnAndUseSelect;
        // If a decryption in this block throws, the fields after it keep their earlier values, but
        // the coupon lists are still built and the listener is still notified.
        try{
            String resIsJoined;
            // A missing flag is replaced with "0" before decryption, so decrypt never receives
            // null here.
            if(_Refill.resIsJoined == null)
                resIsJoined="0";
            else
                resIsJoined = _Refill.resIsJoined;

            String joindecrypt = EncryptSDK.decrypt(resIsJoined);
            String resIsPossibleDataRefillAndUse;
            if(_Refill.resIsPossibleDataRefill == null)
                resIsPossibleDataRefillAndUse = "0";
            else
                resIsPossibleDataRefillAndUse = _Refill.resIsPossibleDataRefill;
            String resIsPossibleDataRefill = EncryptSDK.decrypt(resIsPossibleDataRefillAndUse);

            String resIsPossibleCallRefillAndUse;
            if(_Refill.resIsPossibleCallRefill == null)
                resIsPossibleCallRefillAndUse = "0";
            else
                resIsPossibleCallRefillAndUse = _Refill.resIsPossibleCallRefill;
            String resIsPossibleCallRefill = EncryptSDK.decrypt(resIsPossibleCallRefillAndUse);

            // Comparison uses the decrypted text, so only an exact "1" enables a refill type.
            isPossibleData = resIsPossibleDataRefill.equals("1");
            isPossibleCall = resIsPossibleCallRefill.equals("1");


            isJoined = joindecrypt.equals("1");

            fareName = _Refill.resFareName == null ? "" : _Refill.resFareName;
            fareName = EncryptSDK.decrypt(fareName);

            usedCnt = _Refill.resCountUsed == null ? "" : _Refill.resCountUsed;
            usedCnt = EncryptSDK.decrypt(usedCnt);

            giftCnt = _Refill.resCountGift == null ? "" : _Refill.resCountGift;
            giftCnt = EncryptSDK.decrypt(giftCnt);

            custNum = _Refill.resCustNum == null ? "" : _Refill.resCustNum;
            custNum = EncryptSDK.decrypt(custNum);

            svcMgmtNum = _Refill.resSvcMgmtNum == null ? "" : _Refill.resSvcMgmtNum;
            svcMgmtNum = EncryptSDK.decrypt(svcMgmtNum);


            LogUtils.d(LOG_TAG, "usedCnt : " + usedCnt);
            LogUtils.d(LOG_TAG, "giftCnt : " + giftCnt);
            LogUtils.d(LOG_TAG, "isData : " + resIsPossibleDataRefill);
            LogUtils.d(LOG_TAG, "isCall : " + resIsPossibleCallRefill);

        } catch(InvalidKeyException e) {
            e.printStackTrace();
        } catch(UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        /** 쿠폰 조회 **/
        if(outdata.resRefillCopnAndUseSelect.resCopnList != null) {
            for(ResRefillCopnAndUseSelectCopnList copn : outdata.resRefillCopnAndUseSelect.resCopnList) {
                // Each coupon has its own try block, so one coupon that fails to decrypt is
                // skipped and the rest are still added.
                try {
                    String resCouponID = copn.resCouponID == null ? "" : copn.resCouponID;
                    String id = EncryptSDK.decrypt(resCouponID);
                    String resCouponCreateDate = copn.resCouponCreateDate == null ? "" : copn.resCouponCreateDate;
                    String creatDate = EncryptSDK.decrypt(resCouponCreateDate);
                    String resCouponStartDate = copn.resCouponStartDate == null ? "" : copn.resCouponStartDate;
                    String startDate = EncryptSDK.decrypt(resCouponStartDate);
                    String resCouponEndDate = copn.resCouponEndDate == null ? "" : copn.resCouponEndDate;
                    String endDate = EncryptSDK.decrypt(resCouponEndDate);
                    String resCouponType = copn.resCouponType == null ? "" :  copn.resCouponType;
                    String type = EncryptSDK.decrypt(resCouponType);
                    String resAuditDtm = copn.resAuditDtm == null ? "" : copn.resAuditDtm;
                    String auditDtm = EncryptSDK.decrypt(resAuditDtm);
                    LogUtils.d(LOG_TAG, "resCouponID : " + id);

                    // Removes every occurrence of "쿠폰" from the type label before storing it.
                    type = type.replace("쿠폰", "");

                    // The 30-day flag is set when DateUtil.getCompareDate returns 30 or less for
                    // the decrypted end date.
                    RefillCouponData data = new RefillCouponData.Builder()
                            .setCouponId(id)
                            .setCreateDate(creatDate)
                            .setStartDate(startDate)
                            .setEndDate(endDate)
                            .setType(type)
                            .setAuditDtm(auditDtm)
                            .set30DayLate(DateUtil.getCompareDate(endDate) <= 30)
                            .build();
                    // Entries are appended; nothing in this class clears the list, so a second
                    // response on the same instance adds to it.
                    mCopnList.add(data);

                } catch(InvalidKeyException e) {
                    e.printStackTrace();
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        /** 쿠폰 사용 **/
        if(outdata.resRefillCopnAndUseSelect.resUseList != null) {
            // Each usage entry is decoded in its own try block, just like the coupon entries.
            for(ResRefillCopnAndUseSelectUseList copn : outdata.resRefillCopnAndUseSelect.resUseList) {
                try {
                    String resCouponUsedDate = copn.resCouponUsedDate == null ? "" : copn.resCouponUsedDate;
                    String date = EncryptSDK.decrypt(resCouponUsedDate);
                    String resCouponStartDate = copn.resCouponStartDate == null ? "" : copn.resCouponStartDate;
                    String startDate = EncryptSDK.decrypt(resCouponStartDate);
                    String resCouponEndDate = copn.resCouponEndDate == null ? "" : copn.resCouponEndDate;
                    String endDate = EncryptSDK.decrypt(resCouponEndDate);
                    String resUsedDetail = copn.resUsedDetail == null ? "" : copn.resUsedDetail;
                    String detail = EncryptSDK.decrypt(resUsedDetail);
                    String resCouponUsedMDN = copn.resCouponUsedMDN == null ? "" : copn.resCouponUsedMDN;
                    String mdn = EncryptSDK.decrypt(resCouponUsedMDN);
                    String resCouponType = copn.resCouponType == null ? "" : copn.resCouponType;
                    String type = EncryptSDK.decrypt(resCouponType);

                    type = type.replace("쿠폰", "");
                    LogUtils.d(LOG_TAG, "resUsedDetail : " + detail);
                    LogUtils.d(LOG_TAG, "date : " + date);
                    LogUtils.d(LOG_TAG, "mdn : " + mdn);
                    String name = "";

                    // 연락처에 이름이 없으면 하이픈을 넣은 번호로 표시
                    if (mdn != null && mdn.length() > 0) {
                        name = RefillGetContactName.getName(mContext, mdn);
                        if (name.equals("")) {
                            name = addHyphenMDN(mdn);
                        }
                    }

                    RefillCouponData data = new RefillCouponData.Builder()
                            .setUsedDate(date)
                            .setStartDate(startDate)
                            .setEndDate(endDate)
                            .setUsedDetail(detail)
                            .setUseMdn(name)
                            .setType(type)
                            .build();
                    // Appended to the usage list, which is likewise never cleared here.
                    mUsedCopnList.add(data);

                } catch(InvalidKeyException e) {
                    e.printStackTrace();
                } catch(UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }


        // The listener is called only after both lists and all fields are filled.
        if (mOrgListener != null) {
            mOrgListener.OnResultSuccess(msg.what, outdata);
        }

        return 0;
    }

    @Override
    public int OnResultFailed(Message msg, Channel outdata) {

        if (mOrgListener != null) {
            mOrgListener.OnResultFailed(msg.what, outdata.header.errorCode, outdata.header.errorMessage);
        }
        return 0;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<RefillCouponData> getCouponList() {
        return mCopnList;
    }

    public ArrayList<RefillCouponData> getUsedCouponList() {
        return mUsedCopnList;
    }

    /**
     * Needs at least three digits. Worked example: "12345678901" becomes "123-45678901", then the
     * last four digits are split off to give "123-4567-8901".
     */
    private String addHyphenMDN(String mdn) {
        String name = mdn.substring(0, 3) + "-" + mdn.substring(3, mdn.length());
        name = name.substring(0, name.length() - 4) + "-" +  name.substring(name.length() - 4);
        return name;
    }

    /**
     * Holds an id and URL pair; note that the constructor takes the id first but assigns the URL
     * first.
     */
    public class RecommApp {
        public String recomID;
        public String recomUrl;

        public RecommApp(String rescomID, String recomUrl) {
            this.recomUrl = recomUrl;
            this.recomID = rescomID;
        }
    }
}
