/*
 * Gson request body carrying reqServiceKey and reqCallForwardMDN, both empty strings by default,
 * so neither goes out null when unset.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqSetIncomingCall {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
	
	@SerializedName("reqCallForwardMDN")
	public String reqCallForwardMDN = "";
}
