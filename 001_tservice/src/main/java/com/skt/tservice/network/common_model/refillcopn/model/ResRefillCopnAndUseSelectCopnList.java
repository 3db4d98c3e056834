/*
 * One coupon row inside ResRefillCopnAndUseSelect.resCopnList, with creation, start and end dates
 * kept as raw server Strings; Gson builds one per array element.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 쿠폰 지급/사용현황 조회> -하위 쿠폰리스트
 */
public class ResRefillCopnAndUseSelectCopnList {
    @SerializedName("resAuditDtm")
    public String resAuditDtm;

    @SerializedName("resCouponID")
    public String resCouponID;

    @SerializedName("resCouponType")
    public String resCouponType;

    @SerializedName("resCouponEndDate")
    public String resCouponEndDate;

    @SerializedName("resCouponStartDate")
    public String resCouponStartDate;

    @SerializedName("resCouponCreateDate")
    public String resCouponCreateDate;
}
