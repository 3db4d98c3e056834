/*
 * One usage row inside ResRefillCopnAndUseSelect.resUseList; its dates, type and detail text stay
 * raw Strings as Gson reads them from the server JSON.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 쿠폰 지급/사용현황 조회> -하위 사용리스트
 */
public class ResRefillCopnAndUseSelectUseList {
    @SerializedName("resCouponEndDate")
    public String resCouponEndDate;

    @SerializedName("resCouponStartDate")
    public String resCouponStartDate;

    @SerializedName("resCouponUsedDate")
    public String resCouponUsedDate;

    @SerializedName("resCouponType")
    public String resCouponType;

    @SerializedName("resUsedDetail")
    public String resUsedDetail;

    @SerializedName("resCouponUsedMDN")
    public String resCouponUsedMDN;
}
