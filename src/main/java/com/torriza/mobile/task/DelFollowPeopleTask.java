/*
 * Sends a follow action through FollowApi on a background thread and reports it to a
 * DelFollowCallback on the main thread. start stores the listener and executes. The background
 * step fills the result map. notifyResult reads errno from it and picks onSuccess or onFailure.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

public class DelFollowPeopleTask extends AsyncTask<String, Void, Boolean> {

	private DelFollowCallback listener;
	
	private Map<String, Object> result;
	
	private void notifySuccess() {
		if (listener != null) {
			listener.onSuccess();
		}
	}
	
	private void notifyFailure(int errNo) {
		if (listener != null) {
			listener.onFailure(errNo);
		}
	}
	
	protected Boolean requestDelete(String... arg) {
		try {
			Thread.currentThread().setName("delfollowpeople");
			Log.i("task", "delfollowpeople");
			
			// Uses the first three arguments. Fewer throw inside the try, and the task reports
			// failure 1.
			result = FollowApi.submitFollowAction(arg[0], arg[1], arg[2]);
			
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 */
	public void start(DelFollowCallback listener, String... arg) {
		this.listener = listener;
		execute(arg);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// Errno 0 gives onSuccess. Any other server code is passed through, and a thrown
			// request becomes 1.
			int errNo = (Integer)result.get("errno");
			if (errNo == 0) {
				notifySuccess();
			} else {
				notifyFailure(errNo);
			}
		} else {
			notifyFailure(1);
		}

		super.onPostExecute(isSuccess);
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
		return requestDelete(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
