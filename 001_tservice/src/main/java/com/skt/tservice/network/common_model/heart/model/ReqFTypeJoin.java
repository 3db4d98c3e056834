/*
 * Request body of four strings; the Gson keys mdn and user_nm are not req-prefixed like the other
 * two.
 */
package com.skt.tservice.network.common_model.heart.model;

import com.google.gson.annotations.SerializedName;

public class ReqFTypeJoin {
	@SerializedName("reqServiceKey")
	public String reqServiceKey;
	@SerializedName("mdn")
	public String mdn;
	@SerializedName("reqFTypeJoin")
	public String reqFTypeJoin;
	@SerializedName("user_nm")
	public String user_nm;

}
