/*
 * Response holding resTserviceUtilityVer as a string; an absent key leaves it null.
 */
package com.skt.tservice.network.common_model.embeded;

import com.google.gson.annotations.SerializedName;

public class ResUtilityVersion {
	@SerializedName("resTserviceUtilityVer")
	public String resTserviceUtilityVer;
}
