/*
 * List element for ResIsFTypeSaveHeartInfo, with the same three keys as
 * ResIsFTypeMemberSaveHeartInfo_Mem.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeSaveHeartInfo_Mem {
	@SerializedName("resMemName")
	public String resMemName;
	@SerializedName("resTMHeartSave")
	public String resTMHeartSave;
	@SerializedName("resMDN")
	public String resMDN;
}
