/*
 * Row type for the fareList arrays of ResBarInfo and ResPriceDataList, holding an ID, a name and a
 * plan name as strings.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson omits null fields when writing this row, and each field name matches its Gson key.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
public class ResBarInfoFareList {
	@SerializedName("resFareID")
	public String resFareID;

	@SerializedName("resFareName")
	public String resFareName;

	@SerializedName("resFarePlanName")
	public String resFarePlanName;
}
