package com.skt.tservice.util;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wire encryption shared with the server and with the utility app's DecryptSDK.
 * Cipher text = key + Base64(AES/CBC/PKCS5Padding of the UTF-8 text) + iv, where key and iv are
 * random 16-character alphanumeric strings whose ASCII bytes are the AES-128 key and the IV.
 * An empty or null value stays "".
 */
public class EncryptSDK {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final int KEY_LENGTH = 16;
	private static final SecureRandom sRandom = new SecureRandom();

	public static String encData(String plain) throws InvalidKeyException, UnsupportedEncodingException {
		if (plain == null || plain.length() == 0) {
			return "";
		}
		String key = randomKey();
		String iv = randomKey();
		byte[] encrypted = crypt(Cipher.ENCRYPT_MODE, key, iv, plain.getBytes("UTF-8"));
		return key + Base64.getEncoder().encodeToString(encrypted) + iv;
	}

	public static String decrypt(String cipherText) throws InvalidKeyException, UnsupportedEncodingException {
		if (cipherText == null || cipherText.length() == 0) {
			return "";
		}
		int bodyEnd = cipherText.length() - KEY_LENGTH;
		byte[] body = Base64.getDecoder().decode(cipherText.substring(KEY_LENGTH, bodyEnd));
		byte[] decrypted = crypt(Cipher.DECRYPT_MODE, cipherText.substring(0, KEY_LENGTH), cipherText.substring(bodyEnd), body);
		return new String(decrypted, "UTF-8");
	}

	private static String randomKey() {
		StringBuilder key = new StringBuilder(KEY_LENGTH);
		for (int i = 0; i < KEY_LENGTH; i++) {
			key.append(KEY_CHARS.charAt(sRandom.nextInt(KEY_CHARS.length())));
		}
		return key.toString();
	}

	/**
	 * Callers handle only InvalidKeyException, so any other cipher failure (bad padding, wrong
	 * block size) is reported as one: the key does not fit the data.
	 */
	private static byte[] crypt(int mode, String key, String iv, byte[] input) throws InvalidKeyException, UnsupportedEncodingException {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(mode, new SecretKeySpec(key.getBytes("US-ASCII"), "AES"), new IvParameterSpec(iv.getBytes("US-ASCII")));
			return cipher.doFinal(input);
		} catch (InvalidKeyException e) {
			throw e;
		} catch (GeneralSecurityException e) {
			throw new InvalidKeyException(e);
		}
	}
}
