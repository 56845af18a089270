/*
 * Submits a spend through UserApi with six string arguments and reports the first two ints of the
 * returned array to a ProgressCallback. The background step stores the array, and the main-thread
 * step reads it. A short argument list, a thrown request or a null array all go to onFailure.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.ProgressCallback;
import com.torriza.mobile.utils.api.UserApi;

public class UserSpendTask extends AsyncTask<String, Void, Boolean> {

	private ProgressCallback listener;
	
	/**
	 * Its first two entries are passed to onResult in order, so a non-null array must have at
	 * least two entries.
	 */
	private int[] result;
	
	public UserSpendTask(ProgressCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestSpend(String... arg) {
		Thread.currentThread().setName("userspendtask");
		Log.i("task", "userspend task");

		// With fewer than six arguments no request is sent and onFailure is called.
		if (arg == null || arg.length < 6)
			return false;
		
		try {
			// A fixed "1" is placed as the fifth API argument, between the fourth and fifth given
			// strings.
			result = UserApi.userSpend(arg[0], arg[1], arg[2], arg[3], "1", arg[4], arg[5]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// A call that returned no array is reported through onFailure, the same as a failure.
			if (result != null) {
				listener.onResult(result[0], result[1]);
			} else {
				listener.onFailure();
			}
		} else {
			listener.onFailure();
		}
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestSpend(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
	
	
}
