package com.skt.tservice.network.common_model.refillcopn.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Refill 쿠폰 서버 리스폰스 모델
 * <p>
 * <Refill 최근 등록내역 조회>
 */
public class ResRefillCopnLatestGiveListSelect {
    /**
     * The key is latestGiveList with no res prefix, unlike the sibling responses; keep it as
     * written.
     */
    @SerializedName("latestGiveList")
    public ArrayList<ResRefillCopnLatestGiveListSelectList> latestGiveList;
}
