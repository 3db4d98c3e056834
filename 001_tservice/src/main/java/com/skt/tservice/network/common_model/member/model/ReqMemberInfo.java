/*
 * Request body with the same five string keys as ReqJoinTService, each serialized by Gson under
 * its SerializedName key.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

public class ReqMemberInfo {

    @SerializedName("reqAppVersion")
    public String reqAppVersion;
    @SerializedName("reqDeviceMDN")
    public String reqDeviceMDN;
    @SerializedName("reqModelName")
    public String reqModelName;
    @SerializedName("reqDeviceIMEI")
    public String reqDeviceIMEI;
    @SerializedName("reqOSVersion")
    public String reqOSVersion;
}
