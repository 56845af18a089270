/*
 * Handles the one-key registration reply. On error it hides progress and toasts a failure. On
 * success it saves the user and any non-empty token, refreshes the user store, and texts an
 * account summary to the configured phone number.
 */
package com.torriza.mobile.activity;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

class RegisterOneKeyCallback implements UserCallback {
	RegisterOneKeyCallback(RegistActivity activity) {
		this.activity = activity;
	}
	final RegistActivity activity;

	@Override
	public void onError(int result) {
		activity.dismissProgress();
		ToastUtils.show(activity, R.string.register_fial);
	}

	@Override
	public void onSuccess(User user, String cjson) {
		if (user != null) {
			UserUtils.saveUser(activity, user);
		}
		if (!PinyinUtil.isNullOrEmpty(cjson)) {
			UserUtils.saveToken(activity, cjson);
		}
		activity.userStore.refreshUser();
		// The message is key:value pairs split by semicolons; accountId 42 and userAccount u1 give
		// op:onekey;accountid:42;useraccount:u1.
		String op = "op:onekey;accountid:" + user.accountId + ";useraccount:"
				+ user.userAccount;
		activity.sendSms(AppConfig.phoneNumber, op);
	}
}
