/*
 * With no annotation, its JSON key follows the Gson naming policy, which is resWebURL by default.
 */
package com.skt.tservice.network.common_model.heart.model;

public class ResIsFTypeBenefit {
	public String resWebURL;
}
