package com.torriza.mobile.activity.user;

import android.content.Context;

import com.torriza.mobile.database.PropDao;
import com.torriza.mobile.model.PropInfo;
import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.DeviceInfo;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.UserApi;

import java.util.ArrayList;

/**
 * Reads the user's props from the server into the database, then has the page show the
 * stored user and the props (ReloadTask).
 */
class ExtraInfoLoader extends Thread {
	private final MyInfoFragment fragment;
	private final Context context;

	ExtraInfoLoader(MyInfoFragment fragment) {
		this.fragment = fragment;
		// Taken while the fragment is attached, as getActivity must not be null here; run uses
		// only this context.
		this.context = fragment.getActivity().getApplicationContext();
	}

	@Override
	public void run() {
		// No stored user: nothing is loaded and the page is not redrawn.
		User user = UserUtils.getUser(context);
		if (user == null) {
			return;
		}
		try {
			// propData is set on this worker thread, then read when initViews runs through the
			// handler.
			fragment.propData = UserApi.getUserInfo(user.userAccount,
					DeviceInfo.getDeviceId(context), "1");
			ArrayList<PropInfo> props = (ArrayList<PropInfo>) fragment.propData
					.get("userPropsInfo");
			// Only a present prop list replaces the stored props.
			if (props != null) {
				new PropDao(context).replaceAll(props);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the request failed, so the page still redraws from what is stored.
		fragment.handler.post(new Runnable() {
			@Override
			public void run() {
				fragment.initViews();
			}
		});
	}
}
