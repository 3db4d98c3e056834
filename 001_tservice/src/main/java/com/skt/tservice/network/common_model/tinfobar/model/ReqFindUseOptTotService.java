/*
 * Gson request body with just reqServiceKey; its empty-string default means an unset key is still
 * written.
 */
package com.skt.tservice.network.common_model.tinfobar.model;

import com.google.gson.annotations.SerializedName;

public class ReqFindUseOptTotService {

	@SerializedName("reqServiceKey")
	public String reqServiceKey = "";
}
