/*
 * Gson response body mixing camel-case keys with underscore keys such as err_cd and data_rem_qty,
 * plus a list of ResGiftInfoList rows. Quantities arrive as strings, and every field, the list
 * included, stays null when its key is absent.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResGiftInfo {

	@SerializedName("err_cd")					
	public String err_cd;     
	
	@SerializedName("resSvcMgmtNum")
	 public String resSvcMgmtNum;
	
	@SerializedName("gift_psbl_yn")					
	public String gift_psbl_yn;

	@SerializedName("resProdId")					
	public String resProdId;

	@SerializedName("data_rem_qty")					
	public String data_rem_qty;

	@SerializedName("data_gift_psbl_qty")					
	public String data_gift_psbl_qty;

	/**
	 * Each element is a ResGiftInfoList row; a reply without this key leaves the list null rather
	 * than empty.
	 */
	@SerializedName("resGiftInfoList")
	public List<ResGiftInfoList> resGiftInfoList;

}
