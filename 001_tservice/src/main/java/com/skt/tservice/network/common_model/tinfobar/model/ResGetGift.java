/*
 * Gson response body with one resPushYN value held as a String rather than a boolean.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResGetGift {

	@SerializedName("resPushYN")                     
	public String resPushYN;                         
}
