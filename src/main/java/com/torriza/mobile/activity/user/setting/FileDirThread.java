/*
 * Background thread that downloads the file at the settings screen's downloadUrl into the app's
 * folder on storage, and reports -1 through sendStatus when the download throws.
 */
package com.torriza.mobile.activity.user.setting;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.utils.MediaUtils;

import java.io.IOException;

class FileDirThread extends Thread {
	final UserSettingActivity activity;

	FileDirThread(UserSettingActivity activity) {
		this.activity = activity;
	}

	public void run() {
		// Yields storage-dir/file_path/app/ with a trailing slash, where each middle part comes
		// from a string resource.
		String dirPath = MediaUtils.getStorageDir().toString() + "/"
				+ this.activity.getString(R.string.file_path) + "/"
				+ this.activity.getString(R.string.app) + "/";
		try {
			this.activity.downloadFile(this.activity.downloadUrl, dirPath);
			return;
		} catch (IOException e) {
			this.activity.sendStatus(-1);
			e.printStackTrace();
			return;
		} catch (RuntimeException e) {
			this.activity.sendStatus(-1);
			e.printStackTrace();
		}
	}
}
