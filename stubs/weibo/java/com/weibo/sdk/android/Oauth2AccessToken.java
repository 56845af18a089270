/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): an access token and the time it
 * ends (now plus expires_in seconds).
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;
	private final long expiresTime;

	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		long lifetime = 0;
		try {
			lifetime = expiresIn == null ? 0 : Long.parseLong(expiresIn.trim());
		} catch (NumberFormatException e) {
			lifetime = 0;
		}
		this.expiresTime = System.currentTimeMillis() + lifetime * 1000;
	}
}
