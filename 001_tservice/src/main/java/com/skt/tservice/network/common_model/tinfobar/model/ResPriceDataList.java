/*
 * Gson response body with a default fare name and description plus three lists reusing the
 * ResBarInfo row types, so one set of row classes parses both replies.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResPriceDataList {

	@SerializedName("resDefFareName")
	public String resDefFareName;
	
	@SerializedName("resDefFareDesc")
	public String resDefFareDesc;
	
	@SerializedName("dataList")
	public List<ResBarInfoDataList> dataList;
	
	@SerializedName("fareList")
	public List<ResBarInfoFareList> fareList;
	
	@SerializedName("smsList")
	public List<ResBarInfoSmsList> smsList;

}
