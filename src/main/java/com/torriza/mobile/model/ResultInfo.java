package com.torriza.mobile.model;

/**
 * 用户搜索结果中的一项.
 */
public class ResultInfo {

	public String userAccount;
	public String account_id;
	public String nickName;
	public String portrait_url;
	public int userExpLevel;
	public int userRichLevel;
	public int userRichLevelAlias;
	/**
	 * Host levels are ints here, unlike HostInfo's text host_gold_level.
	 */
	public int hostGoldLevel;
	public int hostGoldLevelAlias;
}
