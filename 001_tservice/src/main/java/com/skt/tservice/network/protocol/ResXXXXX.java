/*
 * Response body with one string field, which Gson reads from "resIsReset". For Jackson
 * serialization, fields left at default values are omitted.
 */
package com.skt.tservice.network.protocol;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

@JsonSerialize(include=JsonSerialize.Inclusion.NON_DEFAULT)
public class ResXXXXX {
	
	@SerializedName("resIsReset")
	public String resIsReset;	
	

}
