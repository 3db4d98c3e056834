/*
 * Gson request body of three string keys; reqDataAmount travels as text rather than a number, and
 * every field starts empty, so an unset one is sent as an empty value.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqGetGift {
	
	@SerializedName("reqTargetMDN")
	public String reqTargetMDN = "";
	
	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
	
	@SerializedName("reqDataAmount")
	public String reqDataAmount = "";
}
