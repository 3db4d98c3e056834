/*
 * Requests one notice by reqNoticeID, alongside the same service key and type as ReqNotice.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqNoticeDetail{

    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqNoticeID")
    public String reqNoticeID;
    @SerializedName("reqType")
    public String reqType;

}
