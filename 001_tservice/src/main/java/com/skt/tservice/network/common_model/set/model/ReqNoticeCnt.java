/*
 * Notice count request with service key and type, matching ReqNotice without the start and end
 * numbers.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

public class ReqNoticeCnt{

    @SerializedName("reqServiceKey")
    public String reqServiceKey;
    @SerializedName("reqType")
    public String reqType;

}
