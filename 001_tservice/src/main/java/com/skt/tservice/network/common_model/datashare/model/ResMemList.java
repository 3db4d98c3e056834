/*
 * Wraps the JSON MemList array as ResMem objects through Gson.
 */
package com.skt.tservice.network.common_model.datashare.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResMemList {
	@SerializedName("MemList")
	public List<ResMem> MemList;
}
