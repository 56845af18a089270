package com.torriza.mobile.model;

/**
 * 任务奖励. status "0" 表示可以领取.
 */
public class TaskReward {

	public String remark;
	/**
	 * Compared as text: only the string "0" means the reward can be claimed.
	 */
	public String status;
	public String sumexp;
	public String sumgold;
}
