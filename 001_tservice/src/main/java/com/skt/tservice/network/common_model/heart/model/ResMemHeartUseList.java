/*
 * Wraps the memHeartUseList array; Gson leaves it null when the key is absent.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResMemHeartUseList {
	@SerializedName("memHeartUseList")
	public List<ResMemHeartUse> memHeartUseList;
}
