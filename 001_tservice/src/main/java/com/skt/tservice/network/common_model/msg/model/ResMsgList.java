/*
 * One row of ResMsg. It shares the id, type and title keys with ResMsgDetail, and its date is a
 * string in whatever form the server sends.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ResMsgList {
    @SerializedName("resMsgID")
    public String resMsgID;
    @SerializedName("resMsgType")
    public String resMsgType;
    @SerializedName("resMsgTitle")
    public String resMsgTitle;
    @SerializedName("resMsgDate")
    public String resMsgDate;
}
