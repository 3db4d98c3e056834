/*
 * Holds a Channel header's result, message, skey and error fields under JSON keys equal to their
 * names; null fields are omitted from Jackson output.
 */
package com.skt.tservice.network.common_model.common.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include = JsonSerialize.Inclusion.NON_DEFAULT)
public class Header {
    @SerializedName("resResult")
    public String resResult;
    @SerializedName("resMessage")
    public String resMessage;
    @SerializedName("skey")
    public String skey;
    @SerializedName("errorCode")
    public String errorCode;
    @SerializedName("errorMessage")
    public String errorMessage;

}
