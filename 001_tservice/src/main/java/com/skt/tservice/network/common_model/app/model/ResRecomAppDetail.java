/*
 * Response body of three Gson-mapped strings: vendor, service description and recommendation
 * story.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ResRecomAppDetail {

	
	@SerializedName("resAppVendor")
	public String resAppVendor;
	
	@SerializedName("resServiceDesc")
	public String resServiceDesc;
	
	@SerializedName("resRecomStory")
	public String resRecomStory;
	
	
}
