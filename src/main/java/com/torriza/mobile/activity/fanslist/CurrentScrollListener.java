package com.torriza.mobile.activity.fanslist;

import android.widget.AbsListView;

class CurrentScrollListener implements AbsListView.OnScrollListener{

    final CurrentActivity activity;

    CurrentScrollListener(CurrentActivity activity) {
        this.activity = activity;
    }
    /**
     * Every scroll state change asks for more. loadMore itself applies the in-flight and 20-fan
     * limits.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        activity.loadMore();

    }
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

}
