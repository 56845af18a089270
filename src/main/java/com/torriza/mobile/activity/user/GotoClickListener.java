package com.torriza.mobile.activity.user;

import android.view.View;

/**
 * Opens the missions.
 */
class GotoClickListener implements View.OnClickListener {
	/**
	 * Every click goes through this fragment, which the listener keeps for its whole lifetime.
	 */
	private final MyInfoFragment fragment;

	GotoClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// All the work is in the fragment; this listener keeps no state of its own.
		fragment.openTaskActivity();
	}
}
