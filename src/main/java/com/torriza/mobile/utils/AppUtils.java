package com.torriza.mobile.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtils {

	/**
	 * The distribution channel named by the manifest's "AppChannel" meta-data, "" when there is
	 * none.
	 */
	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// Read as an Object because a numeric manifest value is stored as a number, not a
			// string; String.valueOf covers both.
			if (info.metaData != null && info.metaData.get("AppChannel") != null) {
				return String.valueOf(info.metaData.get("AppChannel"));
			}
		} catch (PackageManager.NameNotFoundException e) {
			// Only the app's own package is asked for, and the failure falls through to "".
			e.printStackTrace();
		}
		return "";
	}
}
