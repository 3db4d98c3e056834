/*
 * Request body that Gson serializes to a single reqManufacturer field.
 */
package com.skt.tservice.network.common_model.embeded;

import com.google.gson.annotations.SerializedName;

public class ReqUtilityVersion {
	@SerializedName("reqManufacturer")
	public String reqManufacturer;
}
