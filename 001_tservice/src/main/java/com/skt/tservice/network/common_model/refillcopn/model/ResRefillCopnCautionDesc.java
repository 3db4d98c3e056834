package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 쿠폰 사용조건 / 주의사항 안내>
 */
public class ResRefillCopnCautionDesc {
    /**
     * This is the single field, and it is null when the response lacks resCouponCautionDesc.
     */
    @SerializedName("resCouponCautionDesc")
    public String resCouponCautionDesc;
}
