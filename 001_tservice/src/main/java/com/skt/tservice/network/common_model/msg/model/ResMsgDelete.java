/*
 * Delete response that holds a list of ResMsgDeleteList entries.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ALWAYS makes Jackson write list even when it is null.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.ALWAYS)
public class ResMsgDelete {
    @SerializedName("list")
    public List<ResMsgDeleteList> list;
}
