/*
 * Empties the search box of FollowersAndFansActivity when the clear button is clicked.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final FollowersAndFansActivity activity;

     ClearSearchClickListener(FollowersAndFansActivity followersAndFansActivity) {
        this.activity = followersAndFansActivity;
    }

     public void onClick(View view) {
    	activity.searchEdit.setText("");
    }
}
