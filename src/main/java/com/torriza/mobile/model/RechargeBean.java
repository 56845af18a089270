package com.torriza.mobile.model;

/**
 * 充值记录.
 */
public class RechargeBean {

	public String price;
	public String time;
	public String re_type;
	public String stat;				 // "成功" 或 "失败"
	public String gold;

	/**
	 * All values stay text; price and gold are not parsed here.
	 */
	public RechargeBean(String price, String time, String re_type, String stat, String gold) {
		this.price = price;
		this.time = time;
		this.re_type = re_type;
		this.stat = stat;
		this.gold = gold;
	}
}
