/*
 * One category of ResCategoryAppList: a name and, under the singular key resAppID, a list of app
 * ID strings.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResCategoryApp {
	

	@SerializedName("resCategoryName")
	public String resCategoryName;
	
	@SerializedName("resAppID")
	public List<String> resAppID;
	
	
}
