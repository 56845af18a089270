package com.torriza.mobile.model;

/**
 * 人气主播排行中的一项.
 */
public class PopularHost {

	/**
	 * Only the level alias is numeric; host_gold_level stays a string.
	 */
	public String room_id;
	public String nick_name;
	public String portrait_url;
	public int host_gold;				 // 主播收到的金币
	public String host_gold_level;		 // 主播等级
	public int host_gold_level_alias;	 // 主播等级别名
}
