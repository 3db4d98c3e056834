/*
 * Save response that wraps ResMsgSaveList entries under the key list.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * ALWAYS keeps list in Jackson output even when it is null.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.ALWAYS)
public class ResMsgSave {
    @SerializedName("list")
    public List<ResMsgSaveList> list;
}
