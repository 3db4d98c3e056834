/*
 * Request body pairing reqServiceKey with reqFTypeService, both serialized by Gson under these
 * keys.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqIsFTypeBenefit {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
	@SerializedName("reqFTypeService")
	public String reqFTypeService;
}
