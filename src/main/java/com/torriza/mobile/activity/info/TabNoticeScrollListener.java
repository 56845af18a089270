package com.torriza.mobile.activity.info;

import android.widget.AbsListView;

class TabNoticeScrollListener implements AbsListView.OnScrollListener {
	final TabNoticeFragment fragment;

	TabNoticeScrollListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	/**
	 * Asks for the next page in mode 1 once scrolling starts while the last message row is
	 * visible.
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState != SCROLL_STATE_IDLE)
				&& view.getLastVisiblePosition() == fragment.messages.size() - 1)
			fragment.loadNotices(1);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
