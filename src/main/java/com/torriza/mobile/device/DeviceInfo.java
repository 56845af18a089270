package com.torriza.mobile.device;

import android.os.Build;

import com.torriza.mobile.config.AppVersion;

public class DeviceInfo {
	/**
	 * Format "WpkAndroid/<versionName> (<model>/<release>)", e.g. "WpkAndroid/2.1 (Nexus 5/4.4)".
	 */
	public static String getUserAgent() {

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

}
