/*
 * Gson response body whose only field, resIsAvailable, is a String rather than a boolean.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResGiftBenefit {

	@SerializedName("resIsAvailable")
	public String resIsAvailable;

}
