/*
 * Orders people by comparing the upper-cased result of PinyinUtil.toPinyin on each nick name, so
 * letter case does not affect the order. The activity reference is kept but not used in the
 * comparison.
 */
package com.torriza.mobile.activity.info;

import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.PinyinUtil;

import java.util.Comparator;

class FollowerNameComparator implements Comparator<People> {
	final FollowersAndFansActivity activity;

	FollowerNameComparator(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	private int compareByNickName(People first, People second){
		return PinyinUtil.toPinyin(first.nick_name).toUpperCase().compareTo(PinyinUtil.toPinyin(second.nick_name).toUpperCase());
	}

	@Override
	public int compare(People first, People second) {
		return compareByNickName(first, second);
	}
}
