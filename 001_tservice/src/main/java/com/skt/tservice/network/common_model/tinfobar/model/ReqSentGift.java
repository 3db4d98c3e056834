/*
 * Gson request body of six string keys that mix camel-case and underscore names, each spelled
 * exactly as its JSON key; no field has a default, so any left unset is null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqSentGift {

	@SerializedName("reqBefrSvcMgmtNum")				
	public String reqBefrSvcMgmtNum;
	
	@SerializedName("reqSvcNum")
	public String reqSvcNum;
	
	@SerializedName("reqSvcMgmtNum")					
	public String reqSvcMgmtNum;
	
	@SerializedName("reqProd_id")
	public String reqProd_id;

	@SerializedName("reqBefr_prod_id")
	public String reqBefr_prod_id;

	/**
	 * A quantity held as a String, so the caller must format it as text.
	 */
	@SerializedName("reqGift_data_qty")
	public String reqGift_data_qty;		
}
