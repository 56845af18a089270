/*
 * Scroll listener that asks the chat activity to load older messages when the scroll state changes
 * while the first list item is visible.
 */
package com.torriza.message.ui;

import android.widget.AbsListView;

class ScrollLoadListener implements AbsListView.OnScrollListener {

	final WpkChatActivity activity;

	ScrollLoadListener(WpkChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This runs on every state change, for example when a fling starts and again when it stops
		// at the top, so loadMoreMessages can be called more than once in one gesture.
		if ((view.getFirstVisiblePosition() == 0)) {
			activity.loadMoreMessages();
		}
	}

}
