/*
 * Total notice count, delivered as a String that callers must parse.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ResNoticeCnt{

    @SerializedName("resTotalCnt")
    public String resTotalCnt;

}
