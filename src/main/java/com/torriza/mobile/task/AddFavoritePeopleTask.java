/*
 * Runs a group action through FollowApi on a background thread, then tells an AddFavoriteCallback
 * the outcome on the main thread. start stores the listener and executes. doInBackground fills the
 * shared result map. onPostExecute reads errno from that map to choose onSuccess or onFailure.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.utils.api.FollowApi;

import java.util.Map;

public class AddFavoritePeopleTask extends AsyncTask<String, Void, Boolean> {
	
	private AddFavoriteCallback listener;
	
	/**
	 * Written by the background step and read only after it returns true, so it is never read
	 * while unset.
	 */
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
	
	protected Boolean requestAdd(String... arg) {
		try {
			Thread.currentThread().setName("addfavoritepeople");
			Log.i("task", "addfavoritepeople task");
			
			// The six arguments are passed in order, so start needs at least six strings. With
			// fewer, an exception is thrown inside the try and the task reports failure 1.
			result = FollowApi.submitGroupAction(arg[0], arg[1], arg[2], arg[3], arg[4], arg[5]);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return false;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 * The listener is set first so it is ready when onPostExecute runs.
	 */
	public void start(AddFavoriteCallback listener, String... arg) {
		this.listener = listener;
		execute(arg);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// Errno 0 means success. Any other server code goes to the listener unchanged, and a
			// request that threw is reported as 1.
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
		return requestAdd(params);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
	
}
