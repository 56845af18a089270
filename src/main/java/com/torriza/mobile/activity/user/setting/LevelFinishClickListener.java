/*
 * Click handler that closes the level settings screen by calling finish on its
 * SettingsLevelActivity.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

class LevelFinishClickListener implements android.view.View.OnClickListener {
	final SettingsLevelActivity activity;

	LevelFinishClickListener(SettingsLevelActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.finish();
	}
}
