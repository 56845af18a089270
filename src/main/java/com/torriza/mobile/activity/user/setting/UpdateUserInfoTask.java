package com.torriza.mobile.activity.user.setting;

import android.os.AsyncTask;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ErrorUtils;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

/**
 * Saves the nickname, sex and signature on the server, then in the stored user, and closes the
 * editor.
 */
class UpdateUserInfoTask extends AsyncTask<String, Void, Integer> {
	private final SettingsUserInfoActivity activity;
	private String[] values;

	UpdateUserInfoTask(SettingsUserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Integer doInBackground(String... values) {
		// Kept for onPostExecute, which writes the same values into the stored user.
		this.values = values;
		try {
			// values[0] is the nickname, values[1] the sex as "0" or "1", values[2] the signature.
			return UserApi.updateUserInfo(activity.user.userAccount,
					UserUtils.getToken(activity), values[0], values[1], values[2]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(Integer errno) {
		if (errno == null) {
			ToastUtils.show(activity, R.string.login_fail);
		} else if (errno == 0) {
			// The stored user changes only after the server answers 0, so a failed save leaves it
			// as it was.
			activity.user.nickName = values[0];
			activity.user.sex = values[1];
			activity.user.user_signature = values[2];
			UserUtils.saveUser(activity, activity.user);
			ToastUtils.show(activity, R.string.userinfo_saved);
			activity.finish();
		} else {
			ErrorUtils.showError(activity, errno);
		}
	}
}
