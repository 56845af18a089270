package com.torriza.mobile.model;

/**
 * 礼物. gift_message 是送出时的模板: &&N&& 礼物名, &&P&& 礼物图片, &&M&& 金币数.
 */
public class GiftInfo {

	public String gift_id;				 // 也是礼物图片的文件名
	public String gift_name;
	public String gift_message;
	/**
	 * Compare gift_lucky as a string; it is not a boolean.
	 */
	public String gift_lucky;			 // "1" 表示幸运礼物
	public String gift_case;
	public String gift_case_name;
	public int gift_gold;
	public int gift_type;				 // 1 表示动画礼物
	public int gift_menu_type;
}
