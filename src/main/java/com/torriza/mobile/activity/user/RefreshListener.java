package com.torriza.mobile.activity.user;

import android.widget.ScrollView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

/**
 * Pulling the page down loads the profile again.
 */
class RefreshListener implements OnRefreshListener<ScrollView> {
	private final MyInfoFragment fragment;

	RefreshListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// Each pull calls reload; ReloadTask ends the pull once the stored user is shown.
		fragment.reload();
	}
}
