/*
 * One saved message id within a ResMsgSave list.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ALWAYS makes Jackson write resMsgID even when it is null.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.ALWAYS)
public class ResMsgSaveList {
    @SerializedName("resMsgID")
    public String resMsgID;
}
