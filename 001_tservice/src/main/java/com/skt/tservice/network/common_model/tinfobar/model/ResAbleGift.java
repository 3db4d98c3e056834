/*
 * Gson response body exposing resAvailableAmount as a string; it stays null if the JSON lacks the
 * key.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResAbleGift {

	@SerializedName("resAvailableAmount")
	public String resAvailableAmount;
	
}
