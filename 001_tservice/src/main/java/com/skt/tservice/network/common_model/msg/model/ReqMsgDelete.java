/*
 * Delete request that pairs a service key with a list of ReqMsgDeleteList entries, each holding
 * one id.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqMsgDelete {
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("list")
    public List<ReqMsgDeleteList> list;
}
