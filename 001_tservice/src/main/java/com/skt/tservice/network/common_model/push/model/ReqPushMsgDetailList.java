/*
 * Wraps ReqPushMsgDetail entries in one JSON array named reqPushMsgDetailList for Gson
 * serialization.
 */
package com.skt.tservice.network.common_model.push.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ReqPushMsgDetailList {
    @SerializedName("reqPushMsgDetailList")
    public ArrayList<ReqPushMsgDetail> reqPushMsgDetailList;
}
