package com.torriza.mobile.widget.pull;

import android.view.View;

/**
 * Told when the user has pulled a list or page down far enough to reload it.
 */
public interface OnRefreshListener<T extends View> {

	/**
	 * Called on the UI thread after the header shows loading. The view stays loading until
	 * onRefreshComplete.
	 */
	void onRefresh(PullToRefreshBase<T> refreshView);
}
