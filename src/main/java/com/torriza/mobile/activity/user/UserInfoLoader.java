package com.torriza.mobile.activity.user;

import android.content.Context;

import com.torriza.mobile.model.User;
import com.torriza.mobile.model.UserBaseInfo;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.UserConverter;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

/**
 * Reads the user's profile from the server into the stored user, shows the fans count, then
 * loads the props.
 */
class UserInfoLoader extends Thread {
	private final MyInfoFragment fragment;
	private final Context context;

	UserInfoLoader(MyInfoFragment fragment) {
		this.fragment = fragment;
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public void run() {
		// Without a stored user nothing loads, and the props are not loaded either.
		User user = UserUtils.getUser(context);
		if (user == null) {
			return;
		}
		try {
			// The result map is left on the fragment even when errno is not 0.
			fragment.infoData = UserApi.getUserInfo(user.userAccount,
					DeviceInfo.getDeviceId(context), "0");
			if ((Integer) fragment.infoData.get("errno") == 0) {
				// The server fields are copied onto the stored user and saved only on errno 0.
				UserUtils.saveUser(context, UserConverter.copyBaseInfo(
						(UserBaseInfo) fragment.infoData.get("result"), user));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after success, an error or an exception, so the props load even when the profile
		// does not.
		fragment.loadExtraInfoAsync();
	}
}
