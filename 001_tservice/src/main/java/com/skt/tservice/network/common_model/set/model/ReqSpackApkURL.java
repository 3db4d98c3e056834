/*
 * Asks for an APK URL by app ID and version, both sent as Strings.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqSpackApkURL {
    /*
     * 앱 ID
     */
    @SerializedName("reqAppID")
    public String reqAppID;

    /*
     * 어플리케이션 버전
     */
    @SerializedName("reqAppVer")
    public String reqAppVer;

}
