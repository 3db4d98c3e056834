/*
 * Response with two separate string values, resIsFTypeJoin and resIsFTypeJoinConfirm, each null if
 * absent.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ResIsFTypeJoin {
	@SerializedName("resIsFTypeJoin")
	public String resIsFTypeJoin;
	@SerializedName("resIsFTypeJoinConfirm")
	public String resIsFTypeJoinConfirm;
}
