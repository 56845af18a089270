/*
 * Holds one followable account entry: a numeric id, screen name, avatar url, an int status, and a
 * checked flag that starts false and is set by neither constructor.
 */
package com.torriza.mobile.model;

public class WeiboFollow {
	
	public long id;
	public String screen_name = "";
	public String profile_image_url = "";
	public int status;
	public boolean checked = false;
	
	public WeiboFollow() {
	}

	public WeiboFollow(long id, String screen_name, String profile_image_url,
			int status) {
		super();
		this.id = id;
		this.screen_name = screen_name;
		this.profile_image_url = profile_image_url;
		this.status = status;
	}

}
