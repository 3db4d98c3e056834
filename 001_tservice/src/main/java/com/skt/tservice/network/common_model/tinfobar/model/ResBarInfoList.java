/*
 * Row type for ResBarInfo.list holding an amount, a date and a name, all as strings, so no date or
 * number parsing happens here.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Jackson omits null fields when writing this row, and each field name matches its Gson key.
 */
@JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
public class ResBarInfoList {
	@SerializedName("resSentAmount")
	public String resSentAmount;

	@SerializedName("resSentDate")
	public String resSentDate;

	@SerializedName("resSentName")
	public String resSentName;
}
