/*
 * Gson request body of reqDeviceMDN and reqRetGubun, the same first two keys as ReqGiftInfo, each
 * defaulting to an empty string.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqLatestGift {

	@SerializedName("reqDeviceMDN")
	public String reqDeviceMDN = "";
	
	@SerializedName("reqRetGubun")
	public String reqRetGubun = "";
}
