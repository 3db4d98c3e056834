/*
 * Request body for Gson; reqPushCnt is sent as a string, not a number.
 */
package com.skt.tservice.network.common_model.embeded;

import com.google.gson.annotations.SerializedName;

public class ReqEmbeded {
	@SerializedName("reqMdn")
	public String reqMdn;
	@SerializedName("reqPushCnt")
	public String reqPushCnt;
}
