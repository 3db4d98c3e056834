/*
 * Response body holding only a list of app strings under JSON key exceptAppList.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResExceptApp {
	
	/**
	 * 제외 대상 Application 리스트
	 */
	@SerializedName("exceptAppList")
	public List<String> exceptAppList;

}
