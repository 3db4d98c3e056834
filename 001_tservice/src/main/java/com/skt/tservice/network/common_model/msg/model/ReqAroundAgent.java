/*
 * Request body holding coordinates, a service key and a type, all as strings.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ReqAroundAgent {
    /**
     * Latitude and longitude are strings, so numeric coordinates must be converted before they are
     * set.
     */
    @SerializedName("reqLatitude")
    public String reqLatitude;
    @SerializedName("reqLongitude")
    public String reqLongitude;
    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqType")
    public String reqType;
}
