/*
 * Request body pairing an app ID with a service key, both as Gson-mapped strings.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqUnAppDetail {
	
	@SerializedName("reqAppID")
	public String reqAppID;
	
	@SerializedName("reqServiceKey")
	public String reqServiceKey;

}
