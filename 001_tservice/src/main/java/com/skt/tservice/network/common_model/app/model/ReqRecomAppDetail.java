/*
 * Request body pairing an app ID with the device MDN, each mapped to JSON by Gson.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqRecomAppDetail {
	
	@SerializedName("reqAppID")
	public String reqAppID;
	
	@SerializedName("reqDeviceMDN")
	public String reqDeviceMDN;

}
