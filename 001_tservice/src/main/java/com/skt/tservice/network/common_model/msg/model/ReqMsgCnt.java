/*
 * Request body carrying only reqServiceKey.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ReqMsgCnt {
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
}
