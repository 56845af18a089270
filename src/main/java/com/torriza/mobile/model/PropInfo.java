package com.torriza.mobile.model;

/**
 * 用户的道具(表 user_props 的一行).
 */
public class PropInfo {

	public String gift_id;
	public String gift_name;
	public int gift_gold;
	public int gift_type;
	public String gift_message;
	public String gift_case;
	public String gift_case_name;
	public int gift_menu_type;
	public String time;
	public String time_end;
	public int props_status;		 // 1 有效
	public String validate_days;
	public String count;

	/**
	 * props_status starts at 0 here, which is not the 1 that marks a prop as valid.
	 */
	public PropInfo() {
	}

	/**
	 * Thirteen arguments in field order; neighbouring Strings and ints can be swapped without a
	 * compile error.
	 */
	public PropInfo(String gift_id, String gift_name, int gift_gold, int gift_type,
			String gift_message, String gift_case, String gift_case_name, int gift_menu_type,
			String time, String time_end, int props_status, String validate_days, String count) {
		this.gift_id = gift_id;
		this.gift_name = gift_name;
		this.gift_gold = gift_gold;
		this.gift_type = gift_type;
		this.gift_message = gift_message;
		this.gift_case = gift_case;
		this.gift_case_name = gift_case_name;
		this.gift_menu_type = gift_menu_type;
		this.time = time;
		this.time_end = time_end;
		this.props_status = props_status;
		this.validate_days = validate_days;
		this.count = count;
	}

	/** The type as text ("6" and "7" are the VIP props). */
	public String getGift_typeStr() {
		// Never null: for example, 6 gives "6".
		return String.valueOf(gift_type);
	}
}
