// Stand-in for the app's backend (the real one can't be had): the wire encryption of util.EncryptSDK.
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The app's field encryption: cipher text = k + Base64(AES/CBC/PKCS5Padding(UTF-8 text)) + v, where k
 * (the AES-128 key) and v (the IV) are random 16-character alphanumeric strings. "" stays "".
 */
public final class BackendCipher {
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	private BackendCipher() {
	}

	/** Encrypts a field for a reply; null stays null, so the key is left out. */
	public static String enc(String plain) {
		if (plain == null || plain.isEmpty()) {
			return plain;
		}
		String k = random16(), v = random16();
		return k + Base64.getEncoder().encodeToString(run(Cipher.ENCRYPT_MODE, k, v, plain.getBytes(StandardCharsets.UTF_8))) + v;
	}

	/** Decrypts a request field; null stays null. */
	public static String dec(String cipher) {
		if (cipher == null || cipher.isEmpty()) {
			return cipher;
		}
		String body = cipher.substring(16, cipher.length() - 16);
		return new String(run(Cipher.DECRYPT_MODE, cipher.substring(0, 16), cipher.substring(cipher.length() - 16), Base64.getDecoder().decode(body)), StandardCharsets.UTF_8);
	}

	private static byte[] run(int mode, String k, String v, byte[] data) {
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
			c.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.US_ASCII), "AES"), new IvParameterSpec(v.getBytes(StandardCharsets.US_ASCII)));
			return c.doFinal(data);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("bad cipher text", e);
		}
	}

	private static String random16() {
		StringBuilder sb = new StringBuilder(16);
		for (int i = 0; i < 16; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}
}
