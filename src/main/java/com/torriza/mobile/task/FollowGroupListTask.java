/*
 * Loads follow groups from FollowApi on a background thread and gives them to a
 * FollowGroupListCallback on the main thread. start stores the listener and executes with two
 * arguments. requestGroups fills the shared result map, and notifyResult reads errno and the
 * result list from it.
 */
package com.torriza.mobile.task;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.FollowGroup;
import com.torriza.mobile.utils.api.FollowApi;

import java.util.ArrayList;
import java.util.Map;

public class FollowGroupListTask extends AsyncTask<String, Void, Boolean> {
	
	private FollowGroupListCallback listener;
	
	private Map<String, Object> result;
	
	private void notifyFailure(int errNo) {
		if (listener != null) {
			listener.onFailure(errNo);
		}
	}
	
	private void notifyGroups(ArrayList<FollowGroup> groups) {
		if (listener != null) {
			listener.onSuccess(groups);
		}
	}
	
	protected Boolean requestGroups(String... arg) {
		Thread.currentThread().setName("followgrouplisttask");
		Log.i("task", "+followgrouplist task begin");
		
		try {
			// The first argument goes first and the second goes last, with the fixed values 50 and
			// 0 between them. With fewer than two arguments an exception is thrown, which is
			// reported as 1.
			result = FollowApi.getFollowGroups(arg[0], 50, 0, arg[1]);
			Log.i("task", "-followgrouplist task end");
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Call this once per instance, because AsyncTask.execute throws if the task has already run.
	 */
	public void start(FollowGroupListCallback listener, String... arg) {
		this.listener = listener;
		execute(arg);
	}
	
	protected void notifyResult(Boolean isSuccess) {
		if (isSuccess) {
			// Errno 0 delivers the list, any other code goes to onFailure, and a thrown request
			// goes there as 1.
			int errNo = (Integer) result.get("errno");
			if (errNo == 0) {
				// The cast is unchecked, so the result key must hold an ArrayList of FollowGroup.
				ArrayList<FollowGroup> groups = (ArrayList<FollowGroup>) result.get("result");
				notifyGroups(groups);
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
		return requestGroups(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		notifyResult(result);
	}
}
