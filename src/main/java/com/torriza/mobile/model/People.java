package com.torriza.mobile.model;

/**
 * 关注或粉丝列表中的人.
 */
public class People {

	public String account_id;
	public String nick_name;
	public String portrait_url;
	public String sex;				 // "0" 男
	public String user_account;
	public String follow_account;
	public String firstLetter;		 // 昵称首字母, "#" 或大写字母
	public int userExpLevel;
	public int userRichLevel;
	public int userRichLevelAlias;

	/**
	 * Fields are filled one by one; ints start at 0 and strings at null.
	 */
	public People() {
	}
}
