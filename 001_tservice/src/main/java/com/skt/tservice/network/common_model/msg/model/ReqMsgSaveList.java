/*
 * List entry for ReqMsgSave, carrying one message id under reqMsgID.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ReqMsgSaveList {
    @SerializedName("reqMsgID")
    public String reqMsgID;
}
