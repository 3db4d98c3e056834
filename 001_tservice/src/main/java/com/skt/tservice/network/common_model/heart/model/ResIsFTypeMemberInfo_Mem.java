/*
 * Element of MemSaveUseList in ResIsFTypeMemberInfo, holding the resMemName, resHeartSave and
 * resMDN strings.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeMemberInfo_Mem {
	@SerializedName("resMemName")
	public String resMemName;
	@SerializedName("resHeartSave")
	public String resHeartSave;
	@SerializedName("resMDN")
	public String resMDN;
}
