/*
 * One notice row from ResNotice.list, with ID, title and date kept as unparsed Strings.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ResNoticeList{

    @SerializedName("resNoticeID")
    public String resNoticeID;
    @SerializedName("resNoticeTitle")
    public String resNoticeTitle;
    @SerializedName("resNoticeDate")
    public String resNoticeDate;

}
