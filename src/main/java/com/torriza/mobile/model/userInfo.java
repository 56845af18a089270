/*
 * Public-field holder for a user's account, nickname and portrait url.
 */
package com.torriza.mobile.model;

public class userInfo {

	public String user_account;
	public String nick_name;
	public String portrait_url_header;
}
