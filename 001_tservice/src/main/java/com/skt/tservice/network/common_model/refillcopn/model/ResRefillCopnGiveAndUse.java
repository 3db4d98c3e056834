/*
 * Result of a refill give-or-use call; refilled type and amount stay Strings, and Jackson's
 * NON_DEFAULT skips null fields.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 등록/사용>
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class ResRefillCopnGiveAndUse {
    @SerializedName("resRefilledType")
    public String resRefilledType;

    @SerializedName("resRefilledAmount")
    public String resRefilledAmount;
}
