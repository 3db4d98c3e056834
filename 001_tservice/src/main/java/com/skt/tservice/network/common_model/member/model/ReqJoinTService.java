/*
 * Request body of five app and device strings, each sent under the JSON key given in its
 * SerializedName.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

/**
 * Declares the same five keys as ReqMemberInfo, so either can be filled from the other field by
 * field.
 */
public class ReqJoinTService {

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
