package com.torriza.mobile.adapter;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.api.FollowApi;

/**
 * Raw AsyncTask that loads the follow groups off the main thread. It refreshes the group list on
 * the main thread only when the load succeeded.
 */
class InitFollowGroupTask extends AsyncTask {
	final FollowActivity2 adapter;

	InitFollowGroupTask(FollowActivity2 adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Stores the response in adapter.result. Returns true after the first call that does
	 * not throw, and false after three failures, with no delay between attempts.
	 */
	protected Boolean fetchFollowGroups(Void args[]) {
		User user = UserUtils.getUser(adapter.activity);
		String token = UserUtils.getToken(adapter.activity);
		boolean success = false;
		int i = 0;
		// up to three attempts until one succeeds
		do {
			if (success || i >= 3)
				return Boolean.valueOf(success);
			try {
				Thread.currentThread().setName("initfollowgroup");
				Log.i("task", "initfollowgroup task");
				adapter.result = FollowApi.getFollowGroups(user.userAccount, 50, 0, token);
				success = true;
			} catch (Exception exception) {
				exception.printStackTrace();
				success = false;
			}
			i++;
		} while (true);
	}

	/**
	 * Runs on the main thread, so updateGroupList may touch views. On failure nothing is updated.
	 */
	protected void handleResult(Boolean success) {
		if (success.booleanValue())
			adapter.updateGroupList();
		super.onPostExecute(success);
	}

	@Override
	protected Object doInBackground(Object args[]) {
		return fetchFollowGroups((Void[]) args);
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Boolean) result);
	}

}
