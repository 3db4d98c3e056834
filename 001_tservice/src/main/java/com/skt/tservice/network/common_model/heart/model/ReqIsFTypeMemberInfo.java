/*
 * Request body with one reqServiceKey string, mapped through its annotation.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqIsFTypeMemberInfo {

	@SerializedName("reqServiceKey")
	public String reqServiceKey;
}
