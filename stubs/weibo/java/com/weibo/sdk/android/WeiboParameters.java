/*
 * Stand-in for the Sina Weibo Android SDK (cannot be had here): the parameters of an API request,
 * in the order added.
 */
package com.weibo.sdk.android;

import java.util.ArrayList;
import java.util.List;

public class WeiboParameters {

	private final List<String> keys = new ArrayList<String>();
	private final List<String> values = new ArrayList<String>();

	public WeiboParameters() {
	}

	/** Adds or replaces the value of key. */
	public void add(String key, String value) {
		int at = keys.indexOf(key);
		if (at >= 0) {
			values.set(at, value);
		} else {
			keys.add(key);
			values.add(value);
		}
	}

	/** The value of key, or null when absent. */
	public String getValue(String key) {
		int at = keys.indexOf(key);
		return at < 0 ? null : values.get(at);
	}
}
