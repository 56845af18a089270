package com.torriza.mobile.model;

/**
 * 大厅广告.
 */
public class Ad {

	/**
	 * The picture reference is the only field and stays null until something assigns it.
	 */
	public String ad_pic;
}
