/*
 * Reloads FollowFragment's followers on each pull-to-refresh through loadFollowers, which runs a
 * new FollowLoadTask whose successful result replaces the list rows.
 */
package com.torriza.mobile.activity.user.follow;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class FollowRefreshListener implements OnRefreshListener<ListView> {
    private final FollowFragment fragment;

    FollowRefreshListener(FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.loadFollowers();
    }
}
