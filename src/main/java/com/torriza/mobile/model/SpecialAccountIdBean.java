package com.torriza.mobile.model;

/**
 * 用户拥有的靓号, 字段即服务器的 JSON 键.
 */
public class SpecialAccountIdBean {

	public String account_id;
	/**
	 * time_end stays text; nothing parses it into a date here.
	 */
	public String time_end;
}
