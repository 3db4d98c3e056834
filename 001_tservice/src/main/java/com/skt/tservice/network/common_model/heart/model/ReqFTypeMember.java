/*
 * Request pair of reqMDN and reqMemName strings, mapped one-to-one by Gson.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqFTypeMember {
	@SerializedName("reqMDN")
	public String reqMDN;
	@SerializedName("reqMemName")
	public String reqMemName;

}
