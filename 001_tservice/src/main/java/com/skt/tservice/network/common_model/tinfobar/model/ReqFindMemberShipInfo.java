/*
 * Gson request body with one reqDeviceMDN key, sent as an empty string when the caller leaves it
 * unset.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindMemberShipInfo {

	@SerializedName("reqDeviceMDN")
	public String reqDeviceMDN = "";
}
