/*
 * Gson response body with a single resCount, a count delivered as a string.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResFindUseOptionalService {

	@SerializedName("resCount")
	public String resCount;

}
