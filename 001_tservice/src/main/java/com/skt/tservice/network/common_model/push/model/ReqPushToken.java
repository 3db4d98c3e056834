/*
 * Gson model pairing a device token with a service key, each a JSON string.
 */
package com.skt.tservice.network.common_model.push.model;

import com.google.gson.annotations.SerializedName;

public class ReqPushToken {
    @SerializedName("reqDeviceToken")
    public String reqDeviceToken;

    @SerializedName("reqServiceKey")
    public String reqServiceKey;
}
