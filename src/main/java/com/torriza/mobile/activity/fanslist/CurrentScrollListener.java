package com.torriza.mobile.activity.fanslist;

import android.widget.AbsListView;

class CurrentScrollListener implements AbsListView.OnScrollListener{

    final CurrentActivity activity;

    CurrentScrollListener(CurrentActivity activity) {
        this.activity = activity;
    }
    /**
     * Asks for more only when the last position, the footer included, is visible. loadMore
     * itself applies the in-flight and 20-fan limits.
     */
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
