/*
 * Paged list request: a service key plus start and end numbers, both sent as strings under their
 * SerializedName keys.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ReqMsg {

    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqStartNum")
    public String reqStartNum;
    @SerializedName("reqEndNum")
    public String reqEndNum;

}
