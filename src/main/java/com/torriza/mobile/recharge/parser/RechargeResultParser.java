package com.torriza.mobile.recharge.parser;

import java.util.HashMap;

/**
 * Reads the card gateway's answer: one "name=value" field a line.
 */
public class RechargeResultParser {

	public static HashMap<String, String> parse(String answer) {
		HashMap<String, String> fields = new HashMap<String, String>();
		for (String line : answer.split("\n")) {
			int eq = line.indexOf('=');
			// eq > 0 skips lines without '=' and lines that start with it. A later duplicate name
			// overwrites the earlier one.
			if (eq > 0) {
				// The value keeps any later '=': "a=b=c" gives a -> "b=c".
				fields.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
			}
		}
		return fields;
	}
}
