/*
 * Entry of the reqUnInstAppDBList array in ReqAppDBV5: an app ID plus its package name.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqUnInstAppDBList {
	
	@SerializedName("reqAppID")
	public String reqAppID;
	
	@SerializedName("reqPackageName")
	public String reqPackageName;

}
