/*
 * Constant tables that map zero-based positions to rank icon drawables for users and for hosts.
 */
package com.torriza.mobile.config;

import com.torriza.mobile.kk.R;

public abstract interface LevelIcons {
	/**
	 * 32 entries: index 0 is user_rich1 and index 31 is user_rich32, and index 32 throws
	 * ArrayIndexOutOfBoundsException. The array reference is final, but its elements can still be
	 * reassigned.
	 */
	public static final int[] userRichIcons = { R.drawable.user_rich1,
			R.drawable.user_rich2, R.drawable.user_rich3,
			R.drawable.user_rich4, R.drawable.user_rich5,
			R.drawable.user_rich6, R.drawable.user_rich7,
			R.drawable.user_rich8, R.drawable.user_rich9,
			R.drawable.user_rich10, R.drawable.user_rich11,
			R.drawable.user_rich12, R.drawable.user_rich13,
			R.drawable.user_rich14, R.drawable.user_rich15,
			R.drawable.user_rich16, R.drawable.user_rich17,
			R.drawable.user_rich18, R.drawable.user_rich19,
			R.drawable.user_rich20, R.drawable.user_rich21,
			R.drawable.user_rich22, R.drawable.user_rich23,
			R.drawable.user_rich24, R.drawable.user_rich25,
			R.drawable.user_rich26, R.drawable.user_rich27,
			R.drawable.user_rich28, R.drawable.user_rich29,
			R.drawable.user_rich30, R.drawable.user_rich31,
			R.drawable.user_rich32 };
	/**
	 * Four entries, from host_level1 at index 0 through host_level4 at index 3.
	 */
	public static final int[] hostLevelIcons = { R.drawable.host_level1,
			R.drawable.host_level2, R.drawable.host_level3,
			R.drawable.host_level4 };
}
