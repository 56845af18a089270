package com.torriza.mobile.activity.info;

import android.widget.AbsListView;

class TabNoticeScrollListener implements AbsListView.OnScrollListener {
	final TabNoticeFragment fragment;

	TabNoticeScrollListener(TabNoticeFragment tabNoticeFragment) {
		this.fragment = tabNoticeFragment;
	}

	/**
	 * Asks for the next page in mode 1 once scrolling starts while the last message row is
	 * visible (the rows follow the list's header, so the last one is at messages.size()).
	 */
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if ((scrollState != SCROLL_STATE_IDLE)
				&& view.getLastVisiblePosition() == fragment.messages.size())
			fragment.loadNotices(1);
	}

	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
