/*
 * Paged request whose page number and item count are strings, so numbers must be turned into text
 * before sending.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqFTypePage {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
	@SerializedName("reqPageNum")
	public String reqPageNum;
	@SerializedName("reqPageItemCnt")
	public String reqPageItemCnt;
}
