/*
 * Background thread that logs in through ServerApi.login with the name, password, the fixed value
 * "0" and the device id. It stores the response in LoginNewActivity2's loginResult and then posts
 * a message to that activity's handler.
 */
package com.torriza.mobile.activity;

import android.os.Message;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.ServerApi;

class LoginThread2 extends Thread {
	final LoginNewActivity2 loginActivity;
	private String userName;
	private String password;

	public LoginThread2(LoginNewActivity2 activity, String userName,
			String password) {
		super();
		loginActivity = activity;
		this.userName = userName;
		this.password = password;
	}

	public Boolean login() throws Exception {
		loginActivity.loginResult = ServerApi.login(userName, password,
				"0", DeviceInfo.getDeviceId(loginActivity
						.getApplicationContext()));
		// Always returns true; a failure shows only as a thrown exception.
		return true;
	}

	@Override
	public void run() {
		Message message = loginActivity.handler.obtainMessage();
		try {
			login();
			// what is 0 after a successful call and -1 if anything threw; the message is sent in
			// both cases.
			message.what = 0;
		} catch (Exception e) {
			message.what = -1;
			e.printStackTrace();
		}
		message.sendToTarget();
	}
}
