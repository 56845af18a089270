/*
 * Handles the SMS code result for the login screen. On 0 it hides progress, shows the login popup
 * centred on the layout, fills the account field from the stored user and signals success. On -1
 * it hides progress, clears the stored user, token and login state, and shows a failure toast.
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

class SmsCodeListener implements SmsCodeCallback {

	final LoginNewActivity activity;

	SmsCodeListener(LoginNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSmsResult(int ret) {
		// Results other than 0 and -1 are ignored here.
		if (ret == 0) {
			activity.dismissProgress();
			activity.popupWindow = new PopupWindow(activity.popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			activity.popupWindow
					.showAtLocation(activity.<View>findViewById(R.id.login_new_pop),
							Gravity.CENTER, 0, 0);
			User u = UserUtils.getUser(activity);
			activity.accountText.setText(u.accountId);
			activity.onSmsRegisterSuccess();
		} else if (ret == -1) {
			activity.dismissProgress();
			UserUtils.clearUser(activity);
			UserUtils.clearToken(activity);
			UserUtils.clearLoginState(activity);
			Toast.makeText(activity, R.string.send_sms_fail,
					Toast.LENGTH_LONG).show();

		}

	}
}
