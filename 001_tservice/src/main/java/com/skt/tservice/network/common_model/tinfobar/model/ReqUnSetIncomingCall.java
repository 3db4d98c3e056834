/*
 * Gson request body with one reqServiceKey key, the same shape as ReqSetIncomingCall without
 * reqCallForwardMDN.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqUnSetIncomingCall {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
}
