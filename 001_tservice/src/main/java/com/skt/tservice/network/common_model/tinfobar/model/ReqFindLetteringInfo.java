/*
 * Gson request body with one reqServiceKey field that defaults to an empty string rather than
 * null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindLetteringInfo {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";

}
