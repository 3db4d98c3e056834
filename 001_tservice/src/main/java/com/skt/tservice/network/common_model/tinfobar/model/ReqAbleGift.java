/*
 * Gson request body; both fields start as empty strings, so an unset one is still sent as an empty
 * value.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqAbleGift {

	@SerializedName("reqMDN")
	public String reqMDN = "";
	
	@SerializedName("reqDataID")
	public String reqDataID = "";
}
