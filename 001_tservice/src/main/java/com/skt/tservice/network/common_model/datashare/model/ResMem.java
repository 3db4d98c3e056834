/*
 * Gson model holding the strings from JSON keys resMDN and resMemName.
 */
package com.skt.tservice.network.common_model.datashare.model;

import com.google.gson.annotations.SerializedName;

public class ResMem {
	@SerializedName("resMDN")
	public String resMDN;
	@SerializedName("resMemName")
	public String resMemName;
}
