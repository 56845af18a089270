/*
 * Pull-to-refresh on the contact list hands the reload to the fragment's refreshContacters.
 */
package com.torriza.mobile.activity.info;

import android.widget.ListView;

import com.torriza.mobile.widget.pull.OnRefreshListener;
import com.torriza.mobile.widget.pull.PullToRefreshBase;

class ContacterRefreshListener implements OnRefreshListener<ListView> {
    final TabContacterFragment fragment;

    ContacterRefreshListener(final TabContacterFragment tabContacterFragment) {
        fragment = tabContacterFragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.refreshContacters();
    }

}
