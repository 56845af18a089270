/*
 * Holds the app's version name as a static string that can be changed at runtime.
 */
package com.torriza.mobile.config;

public class AppVersion {

	public static String versionName = "3.2.0";
}
