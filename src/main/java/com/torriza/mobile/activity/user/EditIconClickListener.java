package com.torriza.mobile.activity.user;

import android.view.View;

/**
 * Opens the profile editor.
 */
class EditIconClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	EditIconClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Same target as the avatar, opened through MyInfoFragment.
		fragment.openSettings();
	}
}
