package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

/**
 * Refill 쿠폰 서버 리퀘스트 모델
 * <p>
 * <Refill 쿠폰 사용 가능여부 조회>
 */
public class ReqRefillCopnIsPossibleSelect {
    /**
     * This is the only field, so a null target number makes Gson send an empty object.
     */
    @SerializedName("reqTargetMDN")
    public String reqTargetMDN;
}
