/*
 * Request body whose sole field, reqServiceKey, Gson writes under that key.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqAvailableHeart {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
}
