/*
 * Asks for the next page when the scroll state changes while the last row is visible. With 10
 * rows, a last visible position of 9 equals count-1, so loadMore runs. onScroll is empty, so only
 * scroll-state changes trigger loading.
 */
package com.torriza.mobile.activity.search;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
	
	final SearchActivity activity;
	
	SearchScrollListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view.getLastVisiblePosition() == view.getCount() - 1) {
			activity.loadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
