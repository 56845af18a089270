/*
 * Background thread that registers an account through ServerApi.register and stores the response
 * in LoginNewActivity2's loginResult. It then posts a message to the activity's handler: what is 0
 * on success, or -1 if anything threw.
 */
package com.torriza.mobile.activity;

import android.os.Message;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.ServerApi;

class RegisterThread2 extends Thread {
	final LoginNewActivity2 loginActivity;
	private String userName;
	private String password;
	private String mobile;
	private String channel;
	private String deviceToken;

	public RegisterThread2(LoginNewActivity2 activity, String userName,
			String password, String mobile, String channel, String deviceToken) {
		super();
		loginActivity = activity;
		this.userName = userName;
		this.password = password;
		this.mobile = mobile;
		this.channel = channel;
		this.deviceToken = deviceToken;
	}

	public Boolean login() throws Exception {
		// Single quotes are stripped from the mobile number, so "'123'" becomes "123". A null
		// mobile throws here and is reported as -1.
		mobile = mobile.replace("'", "");
		// The arguments are name, password, the fixed "0", the static registerSource, the mobile,
		// an empty string, the channel, the device token and the device id.
		loginActivity.loginResult = ServerApi.register(userName, password,
				"0", LoginNewActivity2.registerSource, mobile, "", channel,
				deviceToken, DeviceInfo.getDeviceId(loginActivity
						.getApplicationContext()));
		return true;
	}

	@Override
	public void run() {
		Message message = loginActivity.handler.obtainMessage();
		try {
			login();
			message.what = 0;
		} catch (Exception e) {
			message.what = -1;
			e.printStackTrace();
		}
		message.sendToTarget();
	}
}
