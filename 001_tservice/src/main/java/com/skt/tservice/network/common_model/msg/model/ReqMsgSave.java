/*
 * Save request built like ReqMsgDelete: a service key and a list of entries, each holding one id.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqMsgSave {
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("list")
    public List<ReqMsgSaveList> list;
}
