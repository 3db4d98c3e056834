/*
 * Same single-field shape as ReqIsFTypeInfo, holding just reqServiceKey as a string.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqIsFTypeJoin {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;

}
