/*
 * Pull-to-refresh handler that reloads the list for the active tab: followers for tab type 0, fans
 * for type 1, and nothing for any other value.
 */
package com.torriza.mobile.activity.info;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class FollowersRefreshListener implements OnRefreshListener<ListView> {
	final FollowersAndFansActivity activity;

	FollowersRefreshListener(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.tabType == 0)
			activity.loadFollowers();
		else if (activity.tabType == 1)
			activity.loadFans();
	}
}
