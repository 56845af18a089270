/*
 * Public-field holder for a comment record: its text, time, video id, counts, reply content and an
 * int comment type.
 */
package com.torriza.mobile.model;

public class commentInfo {

	public String comment_info;
	public String comment_time;

	public String video_id;
	public String num;

	public String repnum;
	
	public String user_account_first;
	
	public String nick_name_first;
	
	public String repcomment_info;
	
	public String user_account;
	
	public String comment_content;
	
	public int comment_type;
	
	public String repcomment_content;
}
