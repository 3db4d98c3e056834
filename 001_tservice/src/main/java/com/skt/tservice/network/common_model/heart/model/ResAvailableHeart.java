/*
 * Response whose resHeartCnt arrives as a string and must be parsed before arithmetic.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResAvailableHeart {
	@SerializedName("resHeartCnt")
	public String resHeartCnt;
}
