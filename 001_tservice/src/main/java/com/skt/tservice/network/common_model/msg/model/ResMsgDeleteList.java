/*
 * One entry of ResMsgDelete, carrying a message id.
 */
package com.skt.tservice.network.common_model.msg.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * NON_DEFAULT makes Jackson skip resMsgID when it is null.
 */
@JsonSerialize(include= JsonSerialize.Inclusion.NON_DEFAULT)
public class ResMsgDeleteList {
    @SerializedName("resMsgID")
    public String resMsgID;
}
