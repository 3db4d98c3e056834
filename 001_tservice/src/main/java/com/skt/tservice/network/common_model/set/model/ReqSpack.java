package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

/**
 * 스마트패키지 모델
 */
public class ReqSpack {
    /*
     * 조회 종류 (s팩 / 전체 팩)
     */
    @SerializedName("reqOrderType")
    public String reqOrderType;

    /**
     * This is sent alongside reqOrderType, and Gson drops either field when it is null.
     */
    @SerializedName("reqServiceKey")
    public String reqServiceKey;

}
