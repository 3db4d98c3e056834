/*
 * Response body holding the category list, each element a ResCategoryApp.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResCategoryAppList {
	

	@SerializedName("resCategoryList")
	public List<ResCategoryApp> resCategoryList;
	
	
}
