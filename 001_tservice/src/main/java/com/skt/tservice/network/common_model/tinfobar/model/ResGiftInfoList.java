/*
 * Row type of ResGiftInfo.resGiftInfoList with four sent-entry strings; it uses the same keys as
 * ResLatestGift, but the two classes are separate.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ResGiftInfoList {

		@SerializedName("resSentMdn")
		public String resSentMdn;

		@SerializedName("resSentName")
		public String resSentName;

		@SerializedName("resSentAmount")
		public String resSentAmount;

		@SerializedName("resSentDate")
		public String resSentDate;

	}
