/*
 * Response with three top-level strings and a MemSaveUseList of ResIsFTypeMemberSaveHeartInfo_Mem
 * entries; ResIsFTypeMemberInfo maps the same JSON key to a different element type.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResIsFTypeMemberSaveHeartInfo {
	@SerializedName("resHeartExtra")
	public String resHeartExtra;
	@SerializedName("resTMHeartSave")
	public String resTMHeartSave;
	@SerializedName("resHeartCreateDate")
	public String resHeartCreateDate;
	@SerializedName("MemSaveUseList")
	public List<ResIsFTypeMemberSaveHeartInfo_Mem> MemSaveUseList;
}
