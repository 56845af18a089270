/*
 * Closes the FollowersAndFansActivity when the back view is clicked.
 */
package com.torriza.mobile.activity.info;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final FollowersAndFansActivity activity;

	BackClickListener(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
