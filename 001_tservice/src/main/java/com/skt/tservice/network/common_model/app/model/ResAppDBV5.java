/*
 * Response body that Gson fills with a URL prefix, a priority list, two recommendation lists and
 * the per-app ResAppDBList records.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResAppDBV5 {

	@SerializedName("resPrefixUrl")
	public String resPrefixUrl;
	
	@SerializedName("expoPriorityList")
	public List<String> expoPriorityList;
	
	@SerializedName("recomAppList")
	public List<ResRecomAppList> recomAppList;

	@SerializedName("recomAppList2")
	public List<String> recomAppList2;
	
	@SerializedName("list")
	public List<ResAppDBList> list;
}
