/*
 * Loads the current user's main info off the UI thread and copies selected fields into
 * MainActivity. doInBackground stores the map from UserApi.getMainInfo in userInfoMap and returns
 * true unless the call throws. onPostExecute then applies the fields only on success with errno 0
 * and calls refreshInfo.
 */
package com.torriza.mobile.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.UserApi;

class UserInfoTask extends AsyncTask<Void, Integer, Boolean> {
	final MainActivity mainActivity;

	UserInfoTask(MainActivity activity) {
		super();
		mainActivity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean result = false;
		try {
			Log.i("userid", "=======" + mainActivity.currentUser.userId);
			mainActivity.userInfoMap = UserApi
					.getMainInfo(mainActivity.currentUser.userId);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showInfo(result);
	}

	protected void showInfo(Boolean result) {
		// Because && short-circuits, userInfoMap is not read after a failed fetch. On success,
		// errno must be present as an Integer, or the cast and unboxing throw.
		if (result
				&&
				((Integer) mainActivity.userInfoMap.get("errno")).intValue() == 0) {
			// Each value is cast to String, so a key absent from the map gives null instead of an
			// error.
			mainActivity.descriptionHtml = ((String) mainActivity.userInfoMap
					.get("description_html"));
			mainActivity.videoUrl = ((String) mainActivity.userInfoMap
					.get("video_url"));
			mainActivity.order = ((String) mainActivity.userInfoMap
					.get("order"));
			mainActivity.destination = ((String) mainActivity.userInfoMap
					.get("destination"));
			mainActivity.hide = ((String) mainActivity.userInfoMap.get("hide"));
			mainActivity.hasPay0 = ((String) mainActivity.userInfoMap
					.get("hasPay0"));
			mainActivity.hasPay1 = ((String) mainActivity.userInfoMap
					.get("hasPay1"));
			mainActivity.sendFlag0 = ((String) mainActivity.userInfoMap
					.get("send_flag0"));
			mainActivity.sendFlag1 = ((String) mainActivity.userInfoMap
					.get("send_flag1"));
			// mobileNumber is static, so unlike the fields above it is shared across MainActivity
			// instances.
			MainActivity.mobileNumber = ((String) mainActivity.userInfoMap
					.get("mobile"));
			mainActivity.refreshInfo();
		}
	}
}
