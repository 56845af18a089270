package com.torriza.mobile.model;

/**
 * 推荐应用.
 */
public class RecommendApp {

	/**
	 * All four fields are text and null until set.
	 */
	public String app_name;
	public String app_desc;
	public String app_icon;
	public String app_url;
}
