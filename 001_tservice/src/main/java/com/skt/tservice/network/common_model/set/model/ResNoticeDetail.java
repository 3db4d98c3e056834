/*
 * Notice detail response carrying HTML content as one raw String.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ResNoticeDetail{
    /*
     * 공지 상세 내용
     */
    @SerializedName("resHtmlContent")
    public String resHtmlContent;

}
