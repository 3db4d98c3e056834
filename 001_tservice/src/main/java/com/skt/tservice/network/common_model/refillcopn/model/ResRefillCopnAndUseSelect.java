/*
 * Response model for refill coupon issue and usage status, nesting a coupon list and a usage list
 * beside flat customer fields. Gson fills each field by its SerializedName key and leaves any key
 * the server omits as null, both lists included, so check them before iterating.
 */
package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 쿠폰 지급/사용현황 조회>
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class ResRefillCopnAndUseSelect {
    @SerializedName("resCustNum")
    public String resCustNum;

    @SerializedName("resSvcMgmtNum")
    public String resSvcMgmtNum;

    @SerializedName("resFareName")
    public String resFareName;

    /**
     * Gift and used counts are Strings, so parse them and guard against null before any
     * arithmetic.
     */
    @SerializedName("resCountGift")
    public String resCountGift;

    @SerializedName("resCountUsed")
    public String resCountUsed;

    @SerializedName("resIsPossibleDataRefill")
    public String resIsPossibleDataRefill;

    @SerializedName("resIsPossibleCallRefill")
    public String resIsPossibleCallRefill;

    @SerializedName("resIsJoined")
    public String resIsJoined;

    @SerializedName("resCopnList")
    public ArrayList<ResRefillCopnAndUseSelectCopnList> resCopnList;

    @SerializedName("resUseList")
    public ArrayList<ResRefillCopnAndUseSelectUseList> resUseList;
}
