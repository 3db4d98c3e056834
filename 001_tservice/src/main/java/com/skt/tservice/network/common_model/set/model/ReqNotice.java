/*
 * Notice list request; start and end numbers travel as Strings, so callers format the range before
 * sending.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqNotice {

    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqType")
    public String reqType;
    @SerializedName("reqEndNum")
    public String reqEndNum;
    @SerializedName("reqStartNum")
    public String reqStartNum;
}
