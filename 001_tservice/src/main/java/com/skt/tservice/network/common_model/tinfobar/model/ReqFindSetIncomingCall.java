/*
 * Gson request body whose only key, reqServiceKey, starts as an empty string rather than null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindSetIncomingCall {

	@SerializedName("reqServiceKey")
	public String  reqServiceKey = "";
}
