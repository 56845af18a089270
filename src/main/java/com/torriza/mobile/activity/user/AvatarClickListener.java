package com.torriza.mobile.activity.user;

import android.view.View;

/**
 * Opens the profile editor, where the avatar is changed.
 */
class AvatarClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	AvatarClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Does the same as EditIconClickListener; both open the profile editor.
	 */
	@Override
	public void onClick(View v) {
		// The picture is changed on the profile editor, with the rest of the profile.
		fragment.openSettings();
	}
}
