package com.torriza.mobile.model;

/**
 * 坐骑.
 */
public class MountBean {

	public String count;
	public String gift_case;
	public String gift_case_name;
	public String gift_gold;
	public String gift_id;
	public String gift_message;
	public String gift_name;
	public String gift_type;
	public String picurl;
	public String props_status;
	public String time;
	public String time_end;
	public String validate_days;
	public String mount_default;

	/**
	 * Fourteen String parameters in field order; swapping any two still compiles, so check each
	 * call site against this order.
	 */
	public MountBean(String count, String gift_case, String gift_case_name, String gift_gold,
			String gift_id, String gift_message, String gift_name, String gift_type,
			String picurl, String props_status, String time, String time_end,
			String validate_days, String mount_default) {
		this.count = count;
		this.gift_case = gift_case;
		this.gift_case_name = gift_case_name;
		this.gift_gold = gift_gold;
		this.gift_id = gift_id;
		this.gift_message = gift_message;
		this.gift_name = gift_name;
		this.gift_type = gift_type;
		this.picurl = picurl;
		this.props_status = props_status;
		this.time = time;
		this.time_end = time_end;
		this.validate_days = validate_days;
		this.mount_default = mount_default;
	}
}
