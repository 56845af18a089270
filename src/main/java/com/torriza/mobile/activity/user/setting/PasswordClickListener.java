/*
 * Click handler that opens the password settings screen. It builds an explicit intent to
 * SettingsPasswordActivity from the settings screen's context and starts it through that screen.
 */
package com.torriza.mobile.activity.user.setting;

import android.content.Intent;
import android.view.View;

class PasswordClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	PasswordClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		Intent intent = new Intent(this.activity.getActivity(),
				SettingsPasswordActivity.class);
		this.activity.startActivity(intent);
	}
}
