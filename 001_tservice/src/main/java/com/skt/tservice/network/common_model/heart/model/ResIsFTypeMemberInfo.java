/*
 * Response combining a MemSaveUseList of ResIsFTypeMemberInfo_Mem entries with start and end dates
 * and save totals, all held as strings. Gson fills each field from its annotated key, and the
 * dates stay unparsed text.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResIsFTypeMemberInfo {
	@SerializedName("MemSaveUseList")
	public List<ResIsFTypeMemberInfo_Mem> MemSaveUseList;
	@SerializedName("resYearStartDt")
	public String resYearStartDt;
	@SerializedName("resMemJoinDate")
	public String resMemJoinDate;
	@SerializedName("resYearEndDt")
	public String resYearEndDt;
	@SerializedName("resHeartExtinction")
	public String resHeartExtinction;
	@SerializedName("resTMHeartSave")
	public String resTMHeartSave;
	@SerializedName("resTotalHeartSave")
	public String resTotalHeartSave;
	@SerializedName("resHeartSave")
	public String resHeartSave;
}
