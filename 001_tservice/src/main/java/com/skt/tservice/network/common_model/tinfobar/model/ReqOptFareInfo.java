/*
 * Gson request body with one reqServiceKey field that, unlike the other single-key requests,
 * starts null rather than empty.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqOptFareInfo {

	@SerializedName("reqServiceKey")
	public String reqServiceKey;
}
