package com.torriza.mobile.model;

/**
 * 关注分组. follow_id "6" 和 "7" 是隐藏的分组.
 */
public class FollowGroup {

	public String follow_id;
	public String follow_group_name;

	/**
	 * follow_id is text; compare it with equals against "6" or "7".
	 */
	public FollowGroup(String follow_id, String follow_group_name) {
		this.follow_id = follow_id;
		this.follow_group_name = follow_group_name;
	}
}
