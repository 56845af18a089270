/*
 * Runnable that leaves LoginNewActivity2 for the main screen. It dismisses the login popup unless
 * the activity is finishing. If no MainActivity is on ActivityStack, it starts a new one and
 * finishes the login screen; otherwise it calls returnToMain.
 */
package com.torriza.mobile.activity;

import android.content.Intent;

import com.torriza.mobile.activity.base.ActivityStack;

class MainStartRunnable implements Runnable {
	final LoginNewActivity2 loginActivity;

	MainStartRunnable(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void run() {
		if (this.loginActivity == null) {
			return;
		}
		if (!this.loginActivity.isFinishing()) {
			loginActivity.popupWindow.dismiss();
		}
		MainActivity activity = (MainActivity) ActivityStack
				.findActivity(MainActivity.class);
		// 如果MainActivity不存在，则启动一个新的实例
		if (activity == null) {
			Intent intent = new Intent(loginActivity, MainActivity.class);
			loginActivity.startActivity(intent);
			loginActivity.finish();
		} else {
			loginActivity.returnToMain();
		}
	}

}
