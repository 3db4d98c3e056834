/*
 * Gson request model holding one push message ID as reqMsgID.
 */
package com.skt.tservice.network.common_model.push.model;

import com.google.gson.annotations.SerializedName;

public class ReqPushMsgDetail {
    @SerializedName("reqMsgID")
    public String reqMsgID;
}
