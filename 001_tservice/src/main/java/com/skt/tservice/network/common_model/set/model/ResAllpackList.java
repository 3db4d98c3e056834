package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

/**
 * 전체 팩
 */
public class ResAllpackList{
    /*
     * 상태
     */
    @SerializedName("resPackType")
    public String resPackType;

    /*
     * 팩 이름
     */
    @SerializedName("resPackageName")
    public String resPackageName;

}
