/*
 * Reads the SIM operator code from TelephonyManager, returning "0" when it is null or empty.
 */
package com.torriza.mobile.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SimOperatorUtil
{
	public static String getSimOperator(Context context)
	{
		TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = manager.getSimOperator();
		
		return (op == null || "".equals(op)) ? "0" : op;
	}
}
