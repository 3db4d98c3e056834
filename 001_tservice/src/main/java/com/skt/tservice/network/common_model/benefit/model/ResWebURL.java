/*
 * Response body carrying a single web URL string under key resWebURL.
 */
package com.skt.tservice.network.common_model.benefit.model;

import com.google.gson.annotations.SerializedName;

public class ResWebURL {
	
	@SerializedName("resWebURL")
	public String resWebURL;

}
