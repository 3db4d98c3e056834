/*
 * Row of ResOptFareInfo.list carrying only resOptionFareName.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResOptFareInfoList {

	@SerializedName("resOptionFareName")
	public String resOptionFareName;
}
