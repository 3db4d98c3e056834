/*
 * Gson response wrapper whose one key, resLatestGiftList, is a JSON array read into ResLatestGift
 * objects; it is null when absent.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResLatestGiftList {

	@SerializedName("resLatestGiftList")
	public List<ResLatestGift> resLatestGiftList;

}
