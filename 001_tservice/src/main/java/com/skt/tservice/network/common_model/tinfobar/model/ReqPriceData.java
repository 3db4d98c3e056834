/*
 * Gson request body of a service key plus reqFareID, reqSMSID and reqDataID; every field starts as
 * an empty string, so IDs the caller leaves unset still go out as empty values.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqPriceData {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
	
	@SerializedName("reqFareID")
	public String reqFareID = "";
	
	@SerializedName("reqSMSID")
	public String reqSMSID = "";
	
	@SerializedName("reqDataID")
	public String reqDataID = "";
}
