/*
 * Gson response wrapper mapping the list array to an ArrayList of ResOptFareInfoList rows, null if
 * missing.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResOptFareInfo {

	@SerializedName("list")
	public ArrayList<ResOptFareInfoList> list;
	
}
