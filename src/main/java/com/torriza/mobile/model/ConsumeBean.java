package com.torriza.mobile.model;

/**
 * 消费记录(送出的礼物), 字段即服务器的 JSON 键.
 */
public class ConsumeBean {

	public String tonick_name;
	public String toaccount_id;
	public String gift_name;
	/**
	 * Amount and gold stay text as the server sends them; parse them before doing any arithmetic.
	 */
	public String give_amount;
	public String spend_gold;
	public String give_time;
}
