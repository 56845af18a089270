/*
 * Stand-in for the Renren Android SDK (cannot be had here): the answer of users.getInfo, read
 * from the API's JSON array of users.
 */
package com.renren.api.connect.android.users;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UsersGetInfoResponseBean {

	private final ArrayList<UserInfo> usersInfo = new ArrayList<UserInfo>();

	public UsersGetInfoResponseBean(String response) throws JSONException {
		JSONArray users = new JSONArray(response);
		for (int i = 0; i < users.length(); i++) {
			usersInfo.add(new UserInfo(users.getJSONObject(i)));
		}
	}

	public ArrayList<UserInfo> getUsersInfo() {
		return usersInfo;
	}
}
