/*
 * One entry of memHeartUseList with four strings; resDay and resUseHeart are text, so any date or
 * count needs parsing.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResMemHeartUse {
	@SerializedName("resMemName")
	public String resMemName;
	@SerializedName("resDay")
	public String resDay;
	@SerializedName("resMDN")
	public String resMDN;
	@SerializedName("resUseHeart")
	public String resUseHeart;
}
