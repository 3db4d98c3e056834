/*
 * One element of ResAppDBV5.recomAppList, holding a recommendation ID and its URL.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ResRecomAppList {

	
	@SerializedName("resRecomId")
	public String resRecomId;
	
	@SerializedName("resRecomUrl")
	public String resRecomUrl;
}
