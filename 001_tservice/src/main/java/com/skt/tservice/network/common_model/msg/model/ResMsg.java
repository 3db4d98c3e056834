/*
 * List response that wraps ResMsgList rows under the key list.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResMsg {
    @SerializedName("list")
    public List<ResMsgList> list;
}
