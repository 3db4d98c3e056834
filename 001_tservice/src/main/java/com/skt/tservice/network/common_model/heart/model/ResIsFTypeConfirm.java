/*
 * Response holding a single resIsFTypeConfirm string read by Gson.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeConfirm {
	@SerializedName("resIsFTypeConfirm")
	public String resIsFTypeConfirm;
}
