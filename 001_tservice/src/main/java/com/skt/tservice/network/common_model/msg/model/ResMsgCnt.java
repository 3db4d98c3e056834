/*
 * Count response; both totals are strings, so they must be parsed before numeric comparison.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ResMsgCnt {
    @SerializedName("resTotalCount")
    public String resTotalCount;
    @SerializedName("resTotalMaxCount")
    public String resTotalMaxCount;
}
