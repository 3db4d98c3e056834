/*
 * Request body carrying only the device manufacturer under JSON key reqManufacturer.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

public class ReqExceptApp {
	
	/**
	 * Device 제조사
	 */
	@SerializedName("reqManufacturer")
	public String reqManufacturer;

}
