package com.torriza.mobile.model;

/**
 * 房间观众.
 */
public class Audience {

	public String user_id;
	public String user_account;
	public String account_id;
	public String nick_name;
	public String portrait_url;
	public String sex;				 // "0" 男
	public String ox_agent;			 // "android" 表示手机登录
	public String status_id;		 // "0" 主播, "1" 超级管理员, "3" 房管; 可为空
	public String auth_type;		 // "-2" 游客
	public String props_type;		 // "6"/"7" VIP
	/**
	 * The two levels are ints and read 0 when unset; every other field here is text, so compare
	 * codes with equals.
	 */
	public int userExpLevel;
	public int userRichLevelAlias;
}
