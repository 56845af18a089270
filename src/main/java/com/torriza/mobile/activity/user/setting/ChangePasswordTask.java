package com.torriza.mobile.activity.user.setting;

import android.os.AsyncTask;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

/**
 * Sends the old and the new password; done, it closes the screen.
 */
class ChangePasswordTask extends AsyncTask<String, Void, Integer> {
	private final SettingsPasswordActivity activity;

	ChangePasswordTask(SettingsPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... passwords) {
		// user.userAccount is read inside the try, so no stored user gives null and the failure
		// toast.
		User user = UserUtils.getUser(activity);
		try {
			// passwords[0] is the old password and passwords[1] the new one, in the order submit
			// passes them.
			return UserApi.changePassword(user.userAccount, passwords[0], passwords[1]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Integer errno) {
		// null means the call itself failed, 0 success, and anything else is a server error code.
		if (errno == null) {
			ToastUtils.show(activity, R.string.login_fail);
		} else if (errno == 0) {
			ToastUtils.show(activity, R.string.password_changed);
			activity.finish();
		} else {
			ErrorUtils.showError(activity, errno);
		}
	}
}
