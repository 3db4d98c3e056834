/*
 * One entry of resEmbedPackList, holding the resPackNm and resPermit strings read by Gson.
 */
package com.skt.tservice.network.common_model.embeded;

import com.google.gson.annotations.SerializedName;

public class ResEmbeded {
	@SerializedName("resPackNm")
	public String resPackNm;
	@SerializedName("resPermit")
	public String resPermit;
}
