package com.torriza.mobile.widget.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list that reloads when pulled down from its first row.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list is always ready. Otherwise row 0 must be visible and not scrolled above
		// the top padding.
		return list.getChildCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	/** Shows the list as loading, before a load that the owner starts. */
	public void init() {
		startRefreshing();
	}

	/**
	 * Ends a load. Whether the server has more rows is for the owner's paging (a scroll
	 * listener); the list only stops showing the load.
	 */
	public void setHasMoreData(boolean hasMoreData) {
		onRefreshComplete();
	}

	/** Shows the view in place of the list while the list has no rows. */
	public void setEmptyView(View emptyView) {
		// The empty view is moved into the content frame so it sits where the list is. A view
		// already there is not added twice.
		if (emptyView.getParent() != getContentFrame()) {
			if (emptyView.getParent() != null) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			getContentFrame().addView(emptyView);
		}
		getRefreshableView().setEmptyView(emptyView);
	}
}
