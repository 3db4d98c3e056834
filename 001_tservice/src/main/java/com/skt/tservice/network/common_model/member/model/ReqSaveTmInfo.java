/*
 * Request body holding one message id under the key reqMsgId.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

public class ReqSaveTmInfo {
    /**
     * The key is spelled reqMsgId, unlike reqMsgID in the msg models, and JSON keys are
     * case-sensitive.
     */
    @SerializedName("reqMsgId")
    public String reqMsgId;
}
