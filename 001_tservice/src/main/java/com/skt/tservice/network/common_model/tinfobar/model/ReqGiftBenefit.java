/*
 * Gson request body with two keys whose fields start null rather than empty, unlike most requests
 * here, so an unset key is null on the way out.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqGiftBenefit {

	@SerializedName("reqOMDN")
	public String reqOMDN;
	
	@SerializedName("reqBMDN")
	public String reqBMDN;

}
