/*
 * Click handler that opens the level settings screen. It builds an explicit intent to
 * SettingsLevelActivity from the settings screen's context and starts it through that screen.
 */
package com.torriza.mobile.activity.user.setting;

import android.content.Intent;
import android.view.View;

class LevelClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	LevelClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.getActivity(),
				SettingsLevelActivity.class);
		this.activity.startActivity(intent);
	}
}
