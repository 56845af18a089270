package com.torriza.mobile.model;

import java.util.ArrayList;

/**
 * 礼物分类及其礼物.
 */
public class GiftCase {

	public String giftCaseName;
	/**
	 * Starts empty, never null unless reassigned; add to it rather than replace it.
	 */
	public ArrayList<GiftInfo> giftData = new ArrayList<GiftInfo>();
	public boolean isSelected;
}
