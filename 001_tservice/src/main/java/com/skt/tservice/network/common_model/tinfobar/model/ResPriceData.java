/*
 * Gson response body for call, data and SMS: each has a remaining value, a unit, an unlimited flag
 * and a total, all strings. Nothing is parsed here, so numbers and flags stay text and absent keys
 * leave null.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResPriceData {

	@SerializedName("resRemainCallTime")
	public String resRemainCallTime;
	
	@SerializedName("resCallUnit")
	public String resCallUnit;
	
	@SerializedName("resRemainDataAmout")
	public String resRemainDataAmout;
	
	@SerializedName("resDataUnit")
	public String resDataUnit;
	
	@SerializedName("resRemainSMSCount")
	public String resRemainSMSCount;
	
	@SerializedName("resSMSUnit")
	public String resSMSUnit;
	
	@SerializedName("resIsUnlimitedCallTime")
	public String resIsUnlimitedCallTime;
	
	@SerializedName("resIsUnlimitedSMSCount")
	public String resIsUnlimitedSMSCount;
	
	@SerializedName("resIsUnlimitedDataAmount")
	public String resIsUnlimitedDataAmount;
	
	/**
	 * This key has a lower-case c, unlike resTotalDataAmount and resTotalSMSCount; Gson matches
	 * keys case-sensitively.
	 */
	@SerializedName("resTotalcallTime")
	public String resTotalcallTime;

	@SerializedName("resTotalDataAmount")
	public String resTotalDataAmount;
	
	@SerializedName("resTotalSMSCount")
	public String resTotalSMSCount;

	
}
