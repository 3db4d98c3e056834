/*
 * Gson reads the resPushMsgDetailList array into ResPushMsgDetail objects; an absent key leaves
 * this null.
 */
package com.skt.tservice.network.common_model.push.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResPushMsgDetailList {
    @SerializedName("resPushMsgDetailList")
    public ArrayList<ResPushMsgDetail> resPushMsgDetailList;
}
