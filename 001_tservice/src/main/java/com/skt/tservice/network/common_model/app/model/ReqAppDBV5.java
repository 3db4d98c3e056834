/*
 * Request body pairing a service key with lists of ReqAppDBList and ReqUnInstAppDBList entries,
 * which Gson writes as JSON arrays.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReqAppDBV5 {
	
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
	
	@SerializedName("list")
	public List<ReqAppDBList> list;
	
	@SerializedName("reqUnInstAppDBList")
	public List<ReqUnInstAppDBList> reqUnInstAppDBList;
	
}
