/*
 * Switches FollowersAndFansActivity to the fans tab, type 1. Every click clears the search box.
 * Only a real tab change scrolls to the top and starts the tab animation.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class FansTabClickListener implements View.OnClickListener {
    final FollowersAndFansActivity activity;

    FansTabClickListener(FollowersAndFansActivity followersAndFansActivity) {
        this.activity = followersAndFansActivity;
    }

    @Override
    public void onClick(View view) {
    	activity.searchEdit.setText("");
        if (activity.tabType != 1) {
        	activity.tabType = 1;
        	activity.listView.setSelectionFromTop(0, 0);
        	activity.animateTabIndicator(activity.tabType);
        }
    }
}
