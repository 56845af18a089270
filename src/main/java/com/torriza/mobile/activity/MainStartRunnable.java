package com.torriza.mobile.activity;

import android.content.Intent;

import com.torriza.mobile.activity.base.ActivityStack;

class MainStartRunnable implements Runnable {
	final LoginNewActivity2 loginActivity2;

	MainStartRunnable(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void run() {
		if (this.loginActivity2 == null) {
			return;
		}
		if (!this.loginActivity2.isFinishing()) {
			loginActivity2.popupWindow.dismiss();
		}
		MainActivity activity = (MainActivity) ActivityStack
				.findActivity(MainActivity.class);
		// 如果MainActivity不存在，则启动一个新的实例
		if (activity == null) {
			Intent intent = new Intent(loginActivity2, MainActivity.class);
			loginActivity2.startActivity(intent);
			loginActivity2.finish();
		} else {
			loginActivity2.returnToMain();
		}
	}

}
