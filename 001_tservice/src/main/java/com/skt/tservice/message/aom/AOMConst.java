/*
 * Constants attached to requests that AOMClient and the receiver's ACK send to the push agent.
 */
package com.skt.tservice.message.aom;

public class AOMConst {
	public static final String	TSERVICE_APPID				= "YOUR_AOM_APP_ID";
	// Same value as Intent.FLAG_INCLUDE_STOPPED_PACKAGES
	public static final int		FLAG_INCLUDE_STOPPED_PACKAGES	= 32;
}
