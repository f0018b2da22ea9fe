package com.brinedor.locker.Utils;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keyed encryption of secrets such as the lock PIN before they are stored or compared.
 */
public class SecretSaveHelpr {

	private static final String TAG = "SecretSaveHelpr";

	private static final Charset UTF_8 = Charset.forName("UTF-8");

	/**
	 * Encrypts plainText with AES-256/CBC/PKCS5. The AES key is the SHA-256 digest of key and
	 * the IV is the first 16 bytes of the SHA-256 digest of the AES key, so both follow from key
	 * alone and the same text with the same key always gives the same result; callers store this
	 * string and later compare it with a fresh encryption of what the user typed. The result is
	 * Base64 on one line (no line breaks). Null text is treated as "". There is no fallback key:
	 * a null or empty key (PASSWORD_KEY unset) throws IllegalStateException. If the platform cannot
	 * encrypt, "" is returned, which never equals a stored value.
	 */
	public static String encrypt(String key, String plainText) {
		if (key == null || key.isEmpty()) {
			throw new IllegalStateException("no encryption key");
		}
		try {
			byte[] keyBytes = sha256(key.getBytes(UTF_8));
			byte[] ivBytes = Arrays.copyOf(sha256(keyBytes), 16);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"), new IvParameterSpec(ivBytes));
			byte[] encrypted = cipher.doFinal((plainText == null ? "" : plainText).getBytes(UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			Log.w(TAG, "SecretSaveHelpr encrypt error:" + e.toString());
			return "";
		}
	}

	private static byte[] sha256(byte[] data) throws Exception {
		return MessageDigest.getInstance("SHA-256").digest(data);
	}
}
