/*
 * Click handler that opens the about screen. It builds an explicit intent from the settings
 * screen's context to SettingsAboutActivity and starts it through that screen.
 */
package com.torriza.mobile.activity.user.setting;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	AboutClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(this.activity.getActivity(),
				SettingsAboutActivity.class);
		this.activity.startActivity(intent);
	}
}
