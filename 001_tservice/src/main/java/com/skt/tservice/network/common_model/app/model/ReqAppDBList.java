/*
 * One app entry in a request body; Gson maps each public string field to the JSON key named in its
 * annotation.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqAppDBList {
	
	@SerializedName("reqAppID")
	public String reqAppID;
	
	@SerializedName("reqAppVer")
	public String reqAppVer;
	
	@SerializedName("reqPackageName")
	public String reqPackageName;
	
	@SerializedName("reqIsFavorite")
	public String reqIsFavorite;

}
