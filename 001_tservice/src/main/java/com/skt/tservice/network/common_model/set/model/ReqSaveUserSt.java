package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 서버 리퀘스트 모델
 * <p>
 * <로그저장>
 */
public class ReqSaveUserSt {

    /**
     * The JSON key is plain "list", and each element serializes as one ReqSaveUserStList object.
     */
    @SerializedName("list")
    public List<ReqSaveUserStList> list;

}
