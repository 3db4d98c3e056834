/*
 * Request body carrying only reqServiceKey, written by Gson under that key.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqIsFTypeInfo {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
}
