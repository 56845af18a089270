/*
 * Sends a daily sign-in through ApiClient and passes the errno from the JSON reply to a
 * StateCallback. Any reply that parses with an errno goes to onResult, whatever its value. A
 * missing argument, a thrown request, or JSON with no integer errno goes to onFailure.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.config.AppVersion;
import com.torriza.mobile.callback.StateCallback;
import com.torriza.mobile.f.net.ApiClient;

import org.json.JSONObject;

/**
 * 用户签到 任务
 */
public class UserSignTask extends AsyncTask<String, Void, Boolean> {
	
	private StateCallback listener;
	
	/**
	 * Set on the background thread and read in onPostExecute only after requestSign returned true.
	 */
	private int errNo;
	
	public UserSignTask(StateCallback listener) {
		this.listener = listener;
	}
	
	protected Boolean requestSign(String... arg) {
		Thread.currentThread().setName("usersigntask");
		Log.i("task", "usersign task");

		// With no argument no request is sent and onFailure is called.
		if (arg == null || arg.length < 1)
			return false;
		
		try {
			// The app's version name is sent before the first argument.
			String responseText = new ApiClient().userSign(AppVersion.versionName, arg[0]);
			JSONObject jsonObj = new JSONObject(responseText);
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
		return requestSign(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
	
}
