package com.torriza.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.torriza.mobile.config.AppVersion;

public class DeviceInfo {
	/**
	 * Format "WpkAndroid/<versionName> (<model>/<release>)", e.g. "WpkAndroid/2.1 (Nexus 5/4.4)".
	 */
	public static String getUserAgent() {

		// Build.MODEL may contain spaces, as in the example.
		return new StringBuffer().append("WpkAndroid/")
				.append(AppVersion.versionName).append(" (")
				.append(Build.MODEL).append("/")
				.append(Build.VERSION.RELEASE).append(")").toString();
	}
	
	/**
	 * Format "Android:<manufacturer>:<model>".
	 */
	public static String getDeviceInfo() {
		return new StringBuffer().append("Android:")
				.append(Build.MANUFACTURER).append(":")
				.append(Build.MODEL).toString();
	}

	/**
	 * The device's Android id, which identifies this device to the server.
	 */
	public static String getDeviceId(Context context) {
		// Can change after a factory reset, and on newer systems it differs between apps signed
		// with different keys.
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * The versionCode of the installed app, 0 when the package cannot be read.
	 */
	public static int getVersionCode(Context context) {
		try {
			// Flags 0: only versionCode is needed.
			return context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}
}
