/*
 * Gson request body pairing reqDeviceMDN with reqRetGubun and reqFamilyGubun; all three start as
 * empty strings, so an unset one is sent as an empty value rather than null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqGiftInfo {

	@SerializedName("reqDeviceMDN")
	public String reqDeviceMDN = "";
	
	@SerializedName("reqRetGubun")
	public String reqRetGubun = "";
	
	@SerializedName("reqFamilyGubun")
	public String reqFamilyGubun = "";
}
