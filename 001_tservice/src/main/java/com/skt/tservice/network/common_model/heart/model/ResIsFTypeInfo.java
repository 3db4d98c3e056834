/*
 * Response with six string fields read by Gson; every value stays text, numeric or not, and is
 * null when its key is missing.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeInfo {
	@SerializedName("resMonthMaxHeart")
	public String resMonthMaxHeart;
	@SerializedName("resHeartExt")
	public String resHeartExt;
	@SerializedName("resPossibleMaxHeart")
	public String resPossibleMaxHeart;
	@SerializedName("resHeartSave")
	public String resHeartSave;
	@SerializedName("resMemCnt")
	public String resMemCnt;
	@SerializedName("resTMHeartSave")
	public String resTMHeartSave;

}
