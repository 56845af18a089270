/*
 * Asks TotalActivity for another page when the scroll state changes while the last position,
 * footer included, is visible. loadMore itself applies the in-flight and 20-fan limits.
 */
package com.torriza.mobile.activity.fanslist;

import android.widget.AbsListView;

class TotalScrollListener implements AbsListView.OnScrollListener{

    final TotalActivity activity;

    TotalScrollListener(TotalActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // getCount includes the footer. With 10 fans, a footer and no other rows, the count is 11,
        // so position 10, the footer, must be visible.
        if (view.getLastVisiblePosition() == view.getCount() - 1) {
            activity.loadMore();
        }
    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

}
