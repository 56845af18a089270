package com.torriza.mobile.activity;

import android.os.Message;

import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.api.ServerApi;

/**
 * Logs in to the account just registered on its own thread and reports through the handler:
 * what is 0 on success and -1 on any exception.
 */
class RegisterThread3 extends Thread {
		public RegisterThread3(RegistActivity activity, String name, String code) {
			this.activity = activity;
			this.account = name;
			this.password = code;
		}

		final RegistActivity activity;
		
		private String account;
		private String password;
	
		public Boolean login() throws Exception {
			// registResult is set before the message is sent, so the handler can read it.
			activity.registResult = ServerApi.login(account, password,
					"0", DeviceInfo.getDeviceId(activity.getApplicationContext()));
			return true;
		}

		public void run() {
			int code;
			Message message = activity.handler.obtainMessage();
			try {
				login();
				code = 0;
			} catch (Exception e) {
				code = -1;
				e.printStackTrace();
			}
			message.what = code;
			message.sendToTarget();
		}
	}
