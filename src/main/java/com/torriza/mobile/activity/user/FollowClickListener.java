package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

import com.torriza.mobile.activity.user.follow.FollowActivity;

/**
 * Opens the list of the people the user follows.
 */
class FollowClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	FollowClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.getActivity(), FollowActivity.class);
		// The list is of this account's follows; FollowActivity reads it from the "userAccount"
		// extra.
		intent.putExtra("userAccount", fragment.user.userAccount);
		fragment.startActivity(intent);
	}
}
