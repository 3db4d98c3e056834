/*
 * Single-key Gson request body; reqServiceKey defaults to an empty string, so it is never null
 * when unset.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindColoringInfo {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
}
