package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

import com.torriza.mobile.activity.info.FollowersAndFansActivity;

/**
 * Counts the new fans as seen (the badge folds into the fans count) and opens the fans list.
 */
class FansClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	FansClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The handler acts on message 2; by the class comment, the new-fans badge folds into the
		// count before the list opens.
		fragment.handler.sendEmptyMessage(2);
		fragment.startActivity(new Intent(fragment.getActivity(), FollowersAndFansActivity.class));
	}
}
