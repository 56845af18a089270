/*
 * Click handler that passes the refresh button press straight to the settings screen's refresh
 * method.
 */
package com.torriza.mobile.activity.user.setting;

import android.view.View;

class RefreshClickListener implements android.view.View.OnClickListener {
	final UserSettingActivity activity;

	RefreshClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		this.activity.refresh();
	}
}
