/*
 * Roaming inquiry request carrying only the service key, via Gson.
 */
package com.skt.tservice.network.common_model.roaming.model;

import com.google.gson.annotations.SerializedName;

public class ReqRoamingRegInq {
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
}
