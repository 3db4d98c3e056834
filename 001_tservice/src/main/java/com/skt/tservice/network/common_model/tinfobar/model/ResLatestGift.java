/*
 * Element type of ResLatestGiftList with resSentMdn, name, amount and date strings; ResBarInfoList
 * shares three of these keys but has no resSentMdn.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResLatestGift {

	@SerializedName("resSentMdn")
	public String resSentMdn;

	@SerializedName("resSentName")
	public String resSentName;

	@SerializedName("resSentAmount")
	public String resSentAmount;

	@SerializedName("resSentDate")
	public String resSentDate;
}
