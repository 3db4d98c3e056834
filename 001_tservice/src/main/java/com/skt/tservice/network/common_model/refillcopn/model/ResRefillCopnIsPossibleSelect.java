package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 쿠폰 사용 가능여부 조회>
 */
public class ResRefillCopnIsPossibleSelect {
    /**
     * The flag arrives as a string, not a boolean, so compare its text.
     */
    @SerializedName("resIsPossible")
    public String resIsPossible;
}
