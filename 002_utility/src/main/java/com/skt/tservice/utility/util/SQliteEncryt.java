/*
 * Base64-encodes and decodes strings with DEFAULT flags through the platform default charset;
 * decrypt throws IllegalArgumentException on invalid input.
 */
package com.skt.tservice.utility.util;

import android.util.Base64;

public class SQliteEncryt {

    public static String encrypt(String cleartext) 
    { 
    	byte[] encrypted = Base64.encode(cleartext.getBytes(), Base64.DEFAULT);
        return new String(encrypted);
    } 
    
    public static String decrypt(String encrypted) 
    { 
    	byte[] decrypted = Base64.decode(encrypted, Base64.DEFAULT);        
        return new String(decrypted);
    } 
    
}
