/*
 * Response holding the APK URL, read by Gson from key reqApkURL.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ResSpackApkURL {
    /*
     * Apk URL
     */
    @SerializedName("reqApkURL")
    public String reqApkURL;

}
