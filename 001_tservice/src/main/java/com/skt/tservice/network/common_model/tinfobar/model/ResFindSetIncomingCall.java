/*
 * Gson response body with one resValue string, the same key ResSetIncomingCall and
 * ResFindColoringInfo use.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindSetIncomingCall {

	@SerializedName("resValue")
	public String resValue;
}
