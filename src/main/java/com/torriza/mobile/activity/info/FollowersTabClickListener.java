/*
 * Switches FollowersAndFansActivity to the followers tab, type 0. Every click clears the search
 * box. Only a real tab change scrolls to the top and starts the tab animation.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class FollowersTabClickListener implements View.OnClickListener {
    final FollowersAndFansActivity activity;

    FollowersTabClickListener(FollowersAndFansActivity followersAndFansActivity) {
        this.activity = followersAndFansActivity;
    }

    @Override
    public void onClick(View view) {
        activity.searchEdit.setText("");
        if (activity.tabType != 0) {
            activity.tabType = 0;
            activity.listView.setSelectionFromTop(0, 0);
            activity.animateTabIndicator(activity.tabType);
        }
    }
}
