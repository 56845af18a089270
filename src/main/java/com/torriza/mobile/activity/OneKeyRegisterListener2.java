/*
 * Callback for one-key registration. On error it hides progress and shows a failure toast. On
 * success it saves the user and token, refreshes the user store and completes login with the
 * configured phone number.
 */
package com.torriza.mobile.activity;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

class OneKeyRegisterListener2 implements UserCallback {

	final LoginNewActivity activity;

	OneKeyRegisterListener2(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code) {
		activity.dismissProgress();
		ToastUtils.show(activity,
				R.string.register_fial);
	}

	@Override
	public void onSuccess(User user, String name) {
		if (user != null) {
			UserUtils.saveUser(activity, user);
		}
		if (!PinyinUtil.isNullOrEmpty(name)) {
			UserUtils.saveToken(activity, name);
		}
		activity.userStore.refreshUser();
		// Builds the op:onekey extra from the account id and user account, for example
		// "op:onekey;accountid:A;useraccount:B".
		String ext = "op:onekey;accountid:" + user.accountId
				+ ";useraccount:" + user.userAccount;
		activity.completeLogin(AppConfig.phoneNumber, ext);
	}
}
