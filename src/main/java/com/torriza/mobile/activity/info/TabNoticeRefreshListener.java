/*
 * Pull to refresh reloads the notices from the first page by calling the fragment's loadNotices
 * with mode 0.
 */
package com.torriza.mobile.activity.info;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class TabNoticeRefreshListener implements OnRefreshListener<ListView> {
	final TabNoticeFragment fragment;

	TabNoticeRefreshListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadNotices(0);
	}
}
