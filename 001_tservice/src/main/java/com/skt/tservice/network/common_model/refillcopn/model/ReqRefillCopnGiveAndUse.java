/*
 * Refill coupon request whose fields are all Strings, so dates and codes must be formatted before
 * sending.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Refill 쿠폰 서버 리퀘스트 모델
 * <p>
 * <Refill 등록/사용>
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class ReqRefillCopnGiveAndUse {
    /**
     * Jackson's NON_DEFAULT setting on the class drops null fields when Jackson serializes; Gson
     * ignores it.
     */
    @SerializedName("reqCustNum")
    public String reqCustNum;

    @SerializedName("reqAuditDtm")
    public String reqAuditDtm;

    @SerializedName("reqRefillType")
    public String reqRefillType;

    @SerializedName("reqSvcMgmtNum")
    public String reqSvcMgmtNum;

    @SerializedName("reqCouponID")
    public String reqCouponID;

    @SerializedName("reqTargetMDN")
    public String reqTargetMDN;

    @SerializedName("reqUseType")
    public String reqUseType;
}
