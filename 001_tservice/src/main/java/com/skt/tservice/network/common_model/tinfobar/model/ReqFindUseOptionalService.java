/*
 * Single-field Gson request body; reqServiceKey starts empty rather than null, so Gson writes it
 * even when unset.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindUseOptionalService {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
}
