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
	final LoginNewActivity2 loginActivity2;

	SmsResultListener(LoginNewActivity2 activity) {
		super();
		loginActivity2 = activity;
	}

	@Override
	public void onSmsResult(int errorNum) {
		if (errorNum == 0) {
			loginActivity2.dismissProgress();
			loginActivity2.popupWindow = new PopupWindow(
					loginActivity2.popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			loginActivity2.popupWindow.showAtLocation(
					loginActivity2.<View>findViewById(R.id.login_new_pop),
					Gravity.CENTER, 0, 0);

			User user = UserUtils.getUser(loginActivity2);
			loginActivity2.accountText.setText(user.accountId);
			loginActivity2.onSmsSent();
		} else if (errorNum == -1) {
			loginActivity2.dismissProgress();
			UserUtils.clearUser(loginActivity2);
			UserUtils.clearToken(loginActivity2);
			loginActivity2.submitButton.setClickable(true);
			Toast.makeText(loginActivity2, R.string.send_sms_fail,
					Toast.LENGTH_LONG).show();
		}
	}
}
