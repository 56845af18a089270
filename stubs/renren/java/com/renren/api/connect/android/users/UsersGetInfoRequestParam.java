/*
 * Stand-in for the Renren Android SDK (cannot be had here): the parameters of users.getInfo.
 */
package com.renren.api.connect.android.users;

public class UsersGetInfoRequestParam {

	private final String[] uids;

	public UsersGetInfoRequestParam(String[] uids) {
		this.uids = uids;
	}

	public String[] getUids() {
		return uids;
	}
}
