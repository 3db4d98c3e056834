/*
 * Gson response body with one resValue string, null when the key is missing.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResSetIncomingCall {

	@SerializedName("resValue")
	public String resValue;
}
