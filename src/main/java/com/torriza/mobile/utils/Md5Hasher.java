/*
 * Lazily created singleton wrapping one MessageDigest. digest hashes a string's bytes in the
 * platform default charset and returns lowercase hex.
 */
package com.torriza.mobile.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

	private static Md5Hasher instance;
	private MessageDigest digest;

	private Md5Hasher() {
		try {
			// If no MD5 provider exists, the message is printed and digest stays null.
			this.digest = MessageDigest.getInstance("md5");
		} catch (NoSuchAlgorithmException e) {
			System.out.println("没有这种算法");
		}
	}

	public static Md5Hasher getInstance() {

		// This unsynchronized check skips the lock once the instance exists. createInstance checks
		// again under the lock, so only one instance is ever made.
		if (instance == null) {
			Md5Hasher.createInstance();
		}
		return instance;

	}

	private String toHex(byte[] hash) {
		StringBuffer buf = new StringBuffer();
		int i;
		for (i = 0; i < hash.length; i++) {
			// Masking with 0xff makes the byte unsigned, so -1 becomes 255 and prints as "ff".
			int j = hash[i] & 0xff;
			String hex = Integer.toHexString(j);
			// Pads single-digit values, so a byte of 10 becomes "0a" and every byte yields two
			// characters.
			if (hex.length() == 1) {
				hex = "0" + hex;
			}
			buf.append(hex);
		}
		return buf.toString();
	}

	private synchronized static void createInstance() {
		if (instance == null) {
			instance = new Md5Hasher();
		}

	}

	public String digest(String content) {
		// digest() resets the MessageDigest, so each call starts fresh.
		digest.update(content.getBytes());
		return this.toHex(digest.digest());
	}
}
