/*
 * One action record for the ReqSaveUserSt log list; time, URL, target and action IDs are all
 * Strings, so callers format timestamps themselves.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqSaveUserStList{

    @SerializedName("reqActionType")
    public String reqActionType;
    @SerializedName("reqActionTime")
    public String reqActionTime;
    @SerializedName("reqActionUrl")
    public String reqActionUrl;
    @SerializedName("reqActionTargetID")
    public String reqActionTargetID;
    @SerializedName("reqActionID")
    public String reqActionID;

}
