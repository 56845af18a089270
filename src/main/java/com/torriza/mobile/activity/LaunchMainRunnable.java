/*
 * Runnable that leaves the login screen. It dismisses the login popup if the activity is not
 * finishing, then starts MainActivity when none is on the activity stack, or otherwise calls
 * returnToMain.
 */
package com.torriza.mobile.activity;

import android.content.Intent;

import com.torriza.mobile.activity.base.ActivityStack;

class LaunchMainRunnable implements Runnable {

	final LoginNewActivity activity;

	LaunchMainRunnable(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity != null) {
			if (!activity.isFinishing()) {
				activity.popupWindow.dismiss();
			}
			MainActivity mainAct = (MainActivity) ActivityStack
					.findActivity(MainActivity.class);
			if (mainAct == null) {
				Intent intent = new Intent(activity, MainActivity.class);
				activity.startActivity(intent);
				activity.finish();
			} else {
				activity.returnToMain();
			}
		}
	}
}
