package com.torriza.mobile.utils;

import android.app.Activity;

import com.torriza.mobile.kk.R;

/**
 * Tells the user what an error code from the server means.
 */
public class ErrorUtils {

	/** Callable from any thread: the message is shown on the main thread. */
	public static void showError(final Activity activity, int errno) {
		final int message;
		// Any code not listed, 0 included, shows the unknown-error message.
		switch (errno) {
		case -32:
			message = R.string.error_no_account;
			break;
		case -33:
			message = R.string.error_wrong_password;
			break;
		case -36:
			message = R.string.error_name_exists;
			break;
		case -37:
			message = R.string.error_wrong_code;
			break;
		default:
			message = R.string.error_unknown;
		}
		// Runs at once when already on the main thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.show(activity, message);
			}
		});
	}
}
