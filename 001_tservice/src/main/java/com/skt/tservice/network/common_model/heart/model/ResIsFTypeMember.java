/*
 * One member's record of four strings; resMdn is lower-case here, unlike resMDN in the sibling
 * member models.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeMember {
	@SerializedName("resMemName")
	public String resMemName;
	@SerializedName("resHeartUse")
	public String resHeartUse;
	@SerializedName("resHeartSave")
	public String resHeartSave;
	@SerializedName("resMdn")
	public String resMdn;
}
