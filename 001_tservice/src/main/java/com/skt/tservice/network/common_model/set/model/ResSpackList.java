package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

/**
 * S팩 리스트
 */
public class ResSpackList{
    /*
     * s팩 이름
     */
    @SerializedName("resPackName")
    public String resPackName;

    /*
     * s팩 설명
     */
    @SerializedName("resPackDesc")
    public String resPackDesc;

}
