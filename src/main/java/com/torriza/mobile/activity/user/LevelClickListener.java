package com.torriza.mobile.activity.user;

import android.content.Intent;
import android.view.View;

import com.torriza.mobile.activity.user.setting.SettingsLevelActivity;

/**
 * Opens the page that explains the levels.
 */
class LevelClickListener implements View.OnClickListener {
	private final MyInfoFragment fragment;

	LevelClickListener(MyInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The fragment starts the screen, with its host activity as the Intent's context.
		fragment.startActivity(new Intent(fragment.getActivity(), SettingsLevelActivity.class));
	}
}
