/*
 * Notice list response; Gson maps the list key to ResNoticeList entries.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResNotice{

    @SerializedName("list")
    public List<ResNoticeList> list;

}
