/*
 * Callback for one-key registration on LoginNewActivity2. On error it hides the progress, makes
 * the one-key button clickable again and shows a failure toast. On success it saves the user and
 * the token, closes the progress dialog and sends an SMS to AppConfig.phoneNumber.
 */
package com.torriza.mobile.activity;

import com.torriza.mobile.config.AppConfig;
import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.callback.UserCallback;
import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;

class OneKeyRegisterListener implements UserCallback {
	final LoginNewActivity2 loginActivity;

	OneKeyRegisterListener(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onError(int errorCode) {
		loginActivity.dismissProgress();
		loginActivity.oneKeyButton.setClickable(true);
		ToastUtils.show(loginActivity, R.string.register_fial);
	}

	@Override
	public void onSuccess(final User user, String accountId) {
		if (user != null) {
			UserUtils.saveUser(loginActivity, user);
		}
		if (!PinyinUtil.isNullOrEmpty(accountId)) {
			UserUtils.saveToken(loginActivity, accountId);
		}
		loginActivity.progressDialog.dismiss();
		// For example, accountId "A1" and userAccount "u1" give
		// "op:onekey;accountid:A1;useraccount:u1".
		String extra = "op:onekey;accountid:" + user.accountId
				+ ";useraccount:" + user.userAccount;
		this.loginActivity.sendOneKeySms(AppConfig.phoneNumber, extra);
	}
}
