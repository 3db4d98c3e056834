/*
 * Single-field request body carrying reqServiceKey under the same JSON key.
 */
package com.skt.tservice.network.common_model.member.model;

import com.google.gson.annotations.SerializedName;

public class ReqInitTservice {

    @SerializedName("reqServiceKey")
    public String reqServiceKey;

}
