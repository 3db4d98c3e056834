/*
 * Gson response body with one resValue string, left null when the key is absent.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindColoringInfo {

	@SerializedName("resValue")
	public String resValue;
}
