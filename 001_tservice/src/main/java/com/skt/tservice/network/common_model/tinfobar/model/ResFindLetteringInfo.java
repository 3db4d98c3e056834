/*
 * Gson response body returning the resLetteringMsg text, null if the JSON omits it.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindLetteringInfo {
	
	@SerializedName("resLetteringMsg")
	public String resLetteringMsg;

}
