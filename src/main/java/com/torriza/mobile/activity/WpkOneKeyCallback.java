/*
 * Handles the one-key registration reply for WpkActivity. On error it toasts a failure. On success
 * it saves the user and any non-empty token via the application context and refreshes the user
 * store. It then texts an account summary to the configured number, and the activity's smsCallback
 * receives the result.
 */
package com.torriza.mobile.activity;

import android.widget.Toast;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.UserUtils;

	class WpkOneKeyCallback implements UserCallback {
		WpkOneKeyCallback(WpkActivity activity) {
			this.activity = activity;
		}
		final WpkActivity activity;

		@Override
		public void onError(int result) {
			Toast.makeText(activity.getApplicationContext(),
					R.string.register_fial, Toast.LENGTH_LONG).show();

		}

		@Override
		public void onSuccess(User user, String cjson) {
			if (user != null) {
				UserUtils.saveUser(activity.getApplicationContext(), user);

			}
			if (!PinyinUtil.isNullOrEmpty(cjson)) {
				UserUtils.saveToken(activity.getApplicationContext(), cjson);

			}
			activity.userStore.refreshUser();
			// For accountId 7 and userAccount a, this builds op:onekey;accountid:7;useraccount:a.
			String op = "op:onekey;accountid:" + user.accountId
					+ ";useraccount:" + user.userAccount;
			activity.sendSms(AppConfig.phoneNumber, op, activity, activity.smsCallback);
		}
	}
