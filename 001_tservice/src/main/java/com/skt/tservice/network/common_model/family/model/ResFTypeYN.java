/*
 * Two response flags kept as strings, so Gson does not turn them into booleans.
 */
package com.skt.tservice.network.common_model.family.model;

import com.google.gson.annotations.SerializedName;

public class ResFTypeYN {
	@SerializedName("resIsFTypeFreeJoin")
	public String resIsFTypeFreeJoin;
	@SerializedName("resIsFTypeNoCostJoin")
	public String resIsFTypeNoCostJoin;

}
