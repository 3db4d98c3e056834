/*
 * Gson request body with only reqServiceKey, empty by default, so the key is sent even when unset.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqPriceDataList {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
}
