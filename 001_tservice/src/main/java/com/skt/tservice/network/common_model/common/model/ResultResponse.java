/*
 * Uses the same keys as Header minus skey, so the same status JSON can be read into it; null
 * fields are omitted from Jackson output.
 */
package com.skt.tservice.network.common_model.common.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class ResultResponse {
    @SerializedName("resResult")
    public String resResult;
    @SerializedName("resMessage")
    public String resMessage;
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMessage")
    public String errorMessage;
}
