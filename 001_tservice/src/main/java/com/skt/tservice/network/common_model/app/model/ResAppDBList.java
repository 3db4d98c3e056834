/*
 * One app record in the list of ResAppDBV5, with package, server version, IDs, status, display
 * flag and listing text, all kept as strings read by Gson.
 */
package com.skt.tservice.network.common_model.app.model;

import com.google.gson.annotations.SerializedName;

import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Tells Jackson to write every field even when null, so a record serialized by Jackson always has
 * all eleven keys; Gson reads the same names through the annotations.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.ALWAYS)
public class ResAppDBList {

	@SerializedName("resPackageName")
	public String resPackageName;
	
	@SerializedName("resServerAppVer")
	public String resServerAppVer;
	
	@SerializedName("resAppID")
	public String resAppID;
	
	@SerializedName("resTstoreAppPID")
	public String resTstoreAppPID;
	
	@SerializedName("resStatusCode")
	public String resStatusCode;
	
	@SerializedName("resUnableReason")
	public String resUnableReason;
	
	@SerializedName("resIsDisplay")
	public String resIsDisplay;

	@SerializedName("resAppName")
	public String resAppName;

	@SerializedName("resAppPrice")
	public String resAppPrice;

	@SerializedName("resAppDesc")
	public String resAppDesc;

	@SerializedName("resAppIconURL")
	public String resAppIconURL;
	
}
