/*
 * Response of two strings, resHeartUse and resRemainHeart; either is null if its key is absent.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResHeartUse {
	@SerializedName("resHeartUse")
	public String resHeartUse;
	@SerializedName("resRemainHeart")
	public String resRemainHeart;
}
