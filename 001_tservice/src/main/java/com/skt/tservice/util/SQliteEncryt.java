/*
 * Converts strings to and from Base64 text using the default charset and Base64.DEFAULT, which
 * inserts line breaks.
 */
package com.skt.tservice.util;

import android.util.Base64;

public class SQliteEncryt {
	public static String encrypt(String cleartext)
	{
		return Base64.encodeToString(cleartext.getBytes(), Base64.DEFAULT);
	}
	
	public static String decrypt(String encrypted)
	{
		return new String(Base64.decode(encrypted,  Base64.DEFAULT));
	}
}
