package com.torriza.mobile.utils;

import java.text.NumberFormat;

public class NumberFormatUtils {

	/** The number with thousands separators, e.g. 12345 as "12,345". */
	public static String format(int number) {
		// Uses the default locale's separator, so 12345 can show as "12.345".
		return NumberFormat.getIntegerInstance().format(number);
	}
}
