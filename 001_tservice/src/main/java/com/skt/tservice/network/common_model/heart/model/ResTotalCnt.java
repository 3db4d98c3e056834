/*
 * Response whose single resTotalCnt total arrives as a string.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResTotalCnt {
	@SerializedName("resTotalCnt")
	public String resTotalCnt;
}
