/*
 * Gson request body with reqServiceKey and the reqLetteringMsg text; both default to empty strings
 * rather than null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqSetLettering {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
	
	@SerializedName("reqLetteringMsg")
	public String reqLetteringMsg = "";
}
