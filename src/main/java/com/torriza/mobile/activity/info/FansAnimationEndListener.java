/*
 * When the tab animation toward the fans tab ends, shows the fans already held by the activity. If
 * none are held yet, it ends any running pull refresh and starts loading fans.
 */
package com.torriza.mobile.activity.info;

import android.view.animation.Animation;

import com.torriza.mobile.utils.ViewUtils;

class FansAnimationEndListener implements Animation.AnimationListener {
	final FollowersAndFansActivity activity;

	FansAnimationEndListener(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// A null list means no reply has stored fans yet; an empty list is shown as the fans empty
		// view instead.
		if (activity.fans == null){
			activity.peopleListView.onRefreshComplete();
			activity.loadFans();
		}else {
		    activity.displayedPeople.clear();
		    activity.displayedPeople.addAll(activity.fans);
			activity.adapter.notifyDataSetChanged();
			activity.listView.setSelection(0);
			if (activity.displayedPeople.isEmpty())
				activity.showEmptyView(1);
			// The side index is rebuilt from sortedNames, the letters kept for fans, and is hidden
			// when there are none.
			activity.letters.clear();
			activity.letters.addAll(activity.sortedNames);
			if (activity.letters.isEmpty())
				ViewUtils.hide(activity.letterListView);
			else
				ViewUtils.show(activity.letterListView);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
