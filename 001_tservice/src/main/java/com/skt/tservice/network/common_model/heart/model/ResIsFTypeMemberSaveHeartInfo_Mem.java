/*
 * List element for ResIsFTypeMemberSaveHeartInfo, carrying resTMHeartSave, resMemName and resMDN
 * as strings.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeMemberSaveHeartInfo_Mem {
	@SerializedName("resTMHeartSave")
	public String resTMHeartSave;
	@SerializedName("resMemName")
	public String resMemName;
	@SerializedName("resMDN")
	public String resMDN;
}
