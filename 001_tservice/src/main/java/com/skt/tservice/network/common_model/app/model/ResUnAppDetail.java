/*
 * Response body of two Gson-mapped strings, vendor and service description, matching two of
 * ResRecomAppDetail's fields.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ResUnAppDetail {

	
	
	@SerializedName("resAppVendor")
	public String resAppVendor;
	
	@SerializedName("resServiceDesc")
	public String resServiceDesc;
	
	
}
