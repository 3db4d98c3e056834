/*
 * Detail request for one message, sent as a service key plus a message id.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ReqMsgDetail {
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqMsgID")
    public String reqMsgID;
}
