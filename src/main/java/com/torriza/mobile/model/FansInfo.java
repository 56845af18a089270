package com.torriza.mobile.model;

/**
 * 粉丝(粉丝榜或粉丝列表的一行).
 */
public class FansInfo {

	public String user_account;
	public String portrait_url;
	public String nick_name;
	public String account_id;
	public int sex;					 // 0 男, -1 未知
	public int userExpLevel;
	public int userRichLevelAlias;
	public String contributeVal;	 // 贡献值(spend_gold)
	public int userRichLevel;
	public int relation;			 // 0 未关注, 1 已关注, 2 拉黑, 3 不显示

	/**
	 * relation is not a parameter, so it stays 0 (未关注) until set afterwards; pass the nine values
	 * in field order.
	 */
	public FansInfo(String user_account, String portrait_url, String nick_name,
			String account_id, int sex, int userExpLevel, int userRichLevelAlias,
			String contributeVal, int userRichLevel) {
		this.user_account = user_account;
		this.portrait_url = portrait_url;
		this.nick_name = nick_name;
		this.account_id = account_id;
		this.sex = sex;
		this.userExpLevel = userExpLevel;
		this.userRichLevelAlias = userRichLevelAlias;
		this.contributeVal = contributeVal;
		this.userRichLevel = userRichLevel;
	}
}
