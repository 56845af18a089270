/*
 * Maps user ranks to drawable ids: a rich level to one of 32 level icons, a VIP code string to one
 * of two badges, plus a fixed red-packet icon list.
 */
package com.torriza.live.filter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.PinyinUtil;

import java.util.Arrays;
import java.util.List;

public class RichIcons {

	// drawable resource ids kept as strings
	public static final String[] legacyResIds = { "2130837765",
		"2130837766",
		"2130837767",
		"2130837768",
		"2130837769",
		"2130837770",
		"2130837771",
		"2130837772" };
	
	private static final Integer redpocketIcons[] = { R.drawable.x_chat_redpocket };

	private static final int[] richLevelIcons = { 
		R.drawable.x_room_rich1, R.drawable.x_room_rich2, R.drawable.x_room_rich3, R.drawable.x_room_rich4, 
		R.drawable.x_room_rich5, R.drawable.x_room_rich6, R.drawable.x_room_rich7, R.drawable.x_room_rich8, 
		R.drawable.x_room_rich9, R.drawable.x_room_rich10, R.drawable.x_room_rich11, R.drawable.x_room_rich12, 
		R.drawable.x_room_rich13, R.drawable.x_room_rich14, R.drawable.x_room_rich15, R.drawable.x_room_rich16,
		R.drawable.x_room_rich17, R.drawable.x_room_rich18, R.drawable.x_room_rich19, R.drawable.x_room_rich20, 
		R.drawable.x_room_rich21, R.drawable.x_room_rich22, R.drawable.x_room_rich23, R.drawable.x_room_rich24, 
		R.drawable.x_room_rich25, R.drawable.x_room_rich26, R.drawable.x_room_rich27, R.drawable.x_room_rich28, 
		R.drawable.x_room_rich29, R.drawable.x_room_rich30, R.drawable.x_room_rich31, R.drawable.x_room_rich32, 
	};

	/**
	 * Levels above 31 clamp to the last icon, so 40 gives index 31; a negative level throws inside
	 * the try and falls back to the first icon.
	 */
	public static int getRichIcon(int level)
	{
		int iconId = 0;
		try {
			iconId = richLevelIcons[(level > richLevelIcons.length - 1) ? richLevelIcons.length - 1 : level];
		} catch (Exception ex) {
			ex.printStackTrace();
			iconId = richLevelIcons[0];
		}

		return iconId;
	}

	/**
	 * Only 6 and 7 map to badges; null, empty or any other value yields -1, so callers must check
	 * before using it as a resource id.
	 */
	public static int getVipIcon(String user_vip)
	{
		if (PinyinUtil.isNullOrEmpty(user_vip)) {
			return -1;
		}

		if ("6".equals(user_vip)) {
			return R.drawable.user_vip1;
		}
		if ("7".equals(user_vip)) {
			return R.drawable.user_vip2;
		}

		return -1;
	}

	private static List<Integer> redpocketIdsCache;

	public static List<Integer> getRedpocketIds() {
		// The list is a fixed-size view over the array, built on the first call and rebuilt only
		// if its size stops matching.
		if ((redpocketIdsCache == null) || (redpocketIdsCache.size() != redpocketIcons.length)) {
			redpocketIdsCache = Arrays.asList(redpocketIcons);
		}
		return redpocketIdsCache;
	}
}
