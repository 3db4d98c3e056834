/*
 * Request body holding only the service key, sent under JSON key reqServiceKey.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqCategoryApp {
	
	/**
	 * T store serviceKey
	 */
	@SerializedName("reqServiceKey")
	public String reqServiceKey;

}
