package com.torriza.mobile.activity.user;

import android.os.AsyncTask;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.UserBaseInfo;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.ToastUtils;
import com.torriza.mobile.utils.api.UserApi;

import java.util.Map;

/**
 * Loads the profile of the user page's account.
 */
class UserPageTask extends AsyncTask<Void, Void, UserBaseInfo> {
	private final UserInfoActivity activity;

	UserPageTask(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected UserBaseInfo doInBackground(Void... params) {
		try {
			// The activity is the context here; the "0" argument is the same one UserInfoLoader
			// passes.
			Map<String, Object> result = UserApi.getUserInfo(activity.userAccount,
					DeviceInfo.getDeviceId(activity), "0");
			if ((Integer) result.get("errno") == 0) {
				return (UserBaseInfo) result.get("result");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A non-zero errno, a missing key or any exception all return null, which shows the
		// failure toast.
		return null;
	}

	@Override
	protected void onPostExecute(UserBaseInfo info) {
		if (info == null) {
			ToastUtils.show(activity, R.string.getdata_fail);
		} else {
			activity.showInfo(info);
		}
	}
}
