/*
 * Pack response holding two lists, S-pack entries and all-pack entries; either is null if its key
 * is missing.
 */
package com.skt.tservice.network.common_model.set.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResSpack {
    /*
     * S팩 리스트
     */
    @SerializedName("sPackList")
    public List<ResSpackList> sPackList;

    /*
     * 전체 팩
     */
    @SerializedName("allPackList")
    public List<ResAllpackList> allPackList;

}
