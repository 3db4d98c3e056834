/*
 * Request body of three strings; reqHeartCnt carries the count as a JSON string, not a JSON
 * number.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqHeartUse {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
	@SerializedName("reqHeartCnt")
	public String reqHeartCnt;
	@SerializedName("reqHeartManager")
	public String reqHeartManager;
}
