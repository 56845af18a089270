/*
 * SMS-send callback for one-key registration on LoginNewActivity2. Result 0 hides the progress,
 * shows the login popup centred over the login_new_pop view, fills the account field from the
 * saved user and calls onSmsSent. Result -1 hides the progress, clears the saved user and token,
 * re-enables the one-key button and shows a long failure toast.
 */
package com.torriza.mobile.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.recharge.sms.SmsCodeCallback;
import com.torriza.mobile.utils.UserUtils;

class SmsResultListener implements SmsCodeCallback {
	final LoginNewActivity2 loginActivity;

	SmsResultListener(LoginNewActivity2 activity) {
		super();
		loginActivity = activity;
	}

	@Override
	public void onSmsResult(int errorNum) {
		if (errorNum == 0) {
			loginActivity.dismissProgress();
			loginActivity.popupWindow = new PopupWindow(
					loginActivity.popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			loginActivity.popupWindow.showAtLocation(
					loginActivity.<View>findViewById(R.id.login_new_pop),
					Gravity.CENTER, 0, 0);

			User user = UserUtils.getUser(loginActivity);
			loginActivity.accountText.setText(user.accountId);
			loginActivity.onSmsSent();
		} else if (errorNum == -1) {
			loginActivity.dismissProgress();
			UserUtils.clearUser(loginActivity);
			UserUtils.clearToken(loginActivity);
			loginActivity.oneKeyButton.setClickable(true);
			Toast.makeText(loginActivity, R.string.send_sms_fail,
					Toast.LENGTH_LONG).show();
		}
	}
}
