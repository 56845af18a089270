/*
 * Stand-in for the Renren Android SDK (cannot be had here): one user of users.getInfo.
 */
package com.renren.api.connect.android.users;

import org.json.JSONObject;

public class UserInfo {

	private final String name;
	private final int sex;
	private final String headurl;
	private final String mainurl;

	UserInfo(JSONObject user) {
		name = user.optString("name", null);
		sex = user.optInt("sex", 0);
		headurl = user.optString("headurl", null);
		mainurl = user.optString("mainurl", null);
	}

	public String getName() {
		return name;
	}

	/** 1 is male, 0 female. */
	public int getSex() {
		return sex;
	}

	public String getHeadurl() {
		return headurl;
	}

	public String getMainurl() {
		return mainurl;
	}
}
