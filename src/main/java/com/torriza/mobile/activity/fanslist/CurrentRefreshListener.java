/*
 * Reloads the daily fan list from offset 0 each time the user pulls to refresh, by starting the
 * activity's mode-0 load. Unlike refresh, it does not check isRefreshing first.
 */
package com.torriza.mobile.activity.fanslist;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class CurrentRefreshListener implements OnRefreshListener<ListView>{

    final CurrentActivity activity;

    CurrentRefreshListener(CurrentActivity activity){
        this.activity = activity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.loadFans(0);
    }
}
