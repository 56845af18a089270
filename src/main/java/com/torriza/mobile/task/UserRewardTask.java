/*
 * Requests a user reward through ApiClient with two string arguments. It parses the JSON reply and
 * passes its errno to a CompletionCallback. Any reply that parses with an errno goes to onResult,
 * even a nonzero one. A short argument list, a thrown request, or JSON with no integer errno goes
 * to onFailure.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.callback.CompletionCallback;
import com.torriza.mobile.f.net.ApiClient;

import org.json.JSONObject;

/**
 * 用户请求奖励
 */
public class UserRewardTask extends AsyncTask<String, Void, Boolean> {
	
	private CompletionCallback listener;
	
	/**
	 * Written on the background thread before returning true, and read only in that case in
	 * onPostExecute.
	 */
	private int errNo;

	public UserRewardTask(CompletionCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestReward(String... arg) {
		Thread.currentThread().setName("userrewardtask");
		Log.i("task", "userreward task");

		// With fewer than two arguments no request is sent and onFailure is called.
		if (arg == null || arg.length < 2)

			return false;
		
		try {
			String responseText = new ApiClient().userReward(arg[0], arg[1]);
			JSONObject jsonObj = new JSONObject(responseText);
			// getInt throws when errno is missing or not a number, so that case returns false.
			errNo = jsonObj.getInt("errno");
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			listener.onResult(errNo);
		} else {
			listener.onFailure();
		}
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestReward(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
