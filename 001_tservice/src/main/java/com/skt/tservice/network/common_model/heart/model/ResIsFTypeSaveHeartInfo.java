/*
 * Response with the resYearStartDt, resYearEndDt and resYearHeartSave strings and a MemSaveUseList
 * of ResIsFTypeSaveHeartInfo_Mem entries; a missing list stays null.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResIsFTypeSaveHeartInfo {
	@SerializedName("resYearEndDt")
	public String resYearEndDt;
	@SerializedName("MemSaveUseList")
	public List<ResIsFTypeSaveHeartInfo_Mem> MemSaveUseList;
	@SerializedName("resYearStartDt")
	public String resYearStartDt;
	@SerializedName("resYearHeartSave")
	public String resYearHeartSave;
}
