/*
 * Request body with only reqServiceKey, serialized under that exact key.
 */
package com.skt.tservice.network.common_model.family.model;

import com.google.gson.annotations.SerializedName;

public class ReqFTypeYN {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;

}
