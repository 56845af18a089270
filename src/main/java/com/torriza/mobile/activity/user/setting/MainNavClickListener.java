/*
 * Click handler that asks the settings screen for its host activity, typed as MainActivity, and
 * toggles that activity's menu.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

import com.torriza.mobile.activity.MainActivity;

class MainNavClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	MainNavClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.getHostActivity(MainActivity.class)
				.toggleMenu();
	}
}
