/*
 * Request body of six strings that Gson writes to JSON, each under the key named in its
 * SerializedName, which here matches the field name, so renaming a field does not change the key.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

public class ReqCertifyName {
    @SerializedName("reqUserName")
    public String reqUserName;
    @SerializedName("reqJoinName")
    public String reqJoinName;
    @SerializedName("reqBirthday")
    public String reqBirthday;
    @SerializedName("reqDeviceMDN")
    public String reqDeviceMDN;
    @SerializedName("reqDeviceIMEI")
    public String reqDeviceIMEI;
    @SerializedName("reqUserType")
    public String reqUserType;
}
