/*
 * Detail of one message: id, type, title, resIsPopup and a service URL, all strings read from
 * their SerializedName keys.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

public class ResMsgDetail {
    @SerializedName("resMsgID")
    public String resMsgID;
    @SerializedName("resMsgType")
    public String resMsgType;
    @SerializedName("resMsgTitle")
    public String resMsgTitle;
    /**
     * resIsPopup is a String, not a boolean, so it is compared as text.
     */
    @SerializedName("resIsPopup")
    public String resIsPopup;
    @SerializedName("resMsgServiceURL")
    public String resMsgServiceURL;
}
