/*
 * Gson fills resEmbedPackList; a missing key leaves the list null, not empty.
 */
package com.skt.tservice.network.common_model.embeded;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResEmbededList {
	@SerializedName("resEmbedPackList")
	public ArrayList<ResEmbeded> resEmbedPackList;
}
