/*
 * Validates the bag through UserApi with four string arguments and reports a count, or an error
 * number, to a ValidateBagCallback on the main thread. start stores the listener and executes. The
 * background step stores the integer map, and notifyResult reads errno and count from it.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.UserApi;

import java.util.Map;

/**
 * 验证背包
 */
public class ValidateBagTask extends AsyncTask<String, Void, Boolean> {
	
	private ValidateBagCallback listener;
	
	private Map<String, Integer> result;
	
	private void notifyCount(int count) {
		if (listener != null) {
			listener.onCount(count);
		}
	}
	
	private void notifyError(int errNo) {
		if (listener != null) {
			listener.onError(errNo);
		}
	}
	
	protected Boolean requestValidate(String... arg) {
		Thread.currentThread().setName("validatebagtask");
		Log.i("task", "validatebag task begin");
		
		try {
			// Uses the first four arguments. Fewer throw inside the try, and the task reports
			// error 1.
			result = UserApi.validateBag(arg[0], arg[1], arg[2], arg[3]);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 */
	public void start(ValidateBagCallback listener, String... arg) {
		this.listener = listener;
		execute(arg);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// The map holds Integers, so errno and count unbox directly. Count is read only when
			// errno is 0.
			int errNo = result.get("errno");
			if (errNo == 0) {
				int count = result.get("count");
				notifyCount(count);
			} else {
				notifyError(errNo);
			}
		} else {
			// A thrown request is reported as 1, which a server errno of 1 also produces.
			notifyError(1);
		}
		
		super.onPostExecute(isSuccess);
		Log.i("task", "validatebag task end");
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return requestValidate(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
