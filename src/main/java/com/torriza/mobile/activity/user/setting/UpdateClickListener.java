package com.torriza.mobile.activity.user.setting;

import android.content.DialogInterface;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.ToastUtils;

/**
 * Starts the download of the new version offered.
 */
class UpdateClickListener implements DialogInterface.OnClickListener {
	final UserSettingActivity activity;

	UpdateClickListener(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		ToastUtils.show(activity.getActivity(), R.string.update_downloading);
		// The toast shows before the download thread starts; its end reaches the page as message 0
		// or -1.
		new FileDirThread(activity).start();
	}
}
