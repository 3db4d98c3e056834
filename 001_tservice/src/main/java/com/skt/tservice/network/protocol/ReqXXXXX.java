/*
 * Request body holding the device MDN, which Gson serializes under "reqDeviceMDN".
 */
package com.skt.tservice.network.protocol;

import com.google.gson.annotations.SerializedName;

public class ReqXXXXX {
	
	public ReqXXXXX() {
		super();
	}
	
	@SerializedName("reqDeviceMDN")
	public String reqDeviceMDN;

}
