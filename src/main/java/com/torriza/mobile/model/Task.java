package com.torriza.mobile.model;

/**
 * 任务. api_id "0001" 是签到.
 */
public class Task {

	public String remark;
	/**
	 * api_id is text, and "0001" only matches as text; it would lose its leading zeros as a
	 * number.
	 */
	public String api_id;
	public String incrExp;
	public String incrGold;
	public String remaincount;
	public boolean isFinish;
}
