/*
 * One entry of a delete request, holding a single message id.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ALWAYS makes Jackson write reqMsgID even when it is null.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.ALWAYS)
public class ReqMsgDeleteList {
    @SerializedName("reqMsgID")
    public String reqMsgID;
}
