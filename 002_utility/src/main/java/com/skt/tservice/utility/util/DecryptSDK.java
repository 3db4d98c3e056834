package com.skt.tservice.utility.util;

import com.skt.tservice.util.EncryptSDK;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;

/**
 * Decrypts the cipher text of T service's EncryptSDK: 16-character key + Base64 body +
 * 16-character iv.
 */
public class DecryptSDK {

    public static String decrypt(String encrypted) throws InvalidKeyException, UnsupportedEncodingException
    {
        return EncryptSDK.decrypt(encrypted);
    }

    /**
     * key is the 16-character AES key followed by the 16-character iv. The 16-character ends of
     * encrypted are skipped and its body is decrypted with key.
     */
    public static String decrypt(String encrypted, String key) throws InvalidKeyException, UnsupportedEncodingException
    {
        String body = encrypted.substring(16, encrypted.length() - 16);
        return EncryptSDK.decrypt(key.substring(0, 16) + body + key.substring(16, 32));
    }
}
