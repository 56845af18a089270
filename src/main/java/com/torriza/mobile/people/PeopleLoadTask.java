/*
 * Background task that fetches one page of followers for the loader's target account and stores
 * the raw result map on the shared loader. Afterwards, on the UI thread, it hides the progress bar
 * and re-enables loading. Only on success does it ask the loader to apply the result to the
 * adapter.
 */
package com.torriza.mobile.people;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.torriza.mobile.model.User;
import com.torriza.mobile.utils.api.FollowApi;
import com.torriza.mobile.utils.UserUtils;

class PeopleLoadTask extends AsyncTask<Void, Void, Boolean> {
	final PeopleScrollLoader loader;

	PeopleLoadTask(PeopleScrollLoader loader) {
		this.loader = loader;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		boolean isSuccess = false;
		User user = UserUtils.getUser(loader.context);
		try
		{
			Thread.currentThread().setName("peopleMap");
			Log.i("task", "peopleMap task");
			loader.peopleResult = FollowApi.getFollowers(loader.targetAccount,
					user.userAccount, loader.category, loader.pageSize,
					loader.lastVisibleIndex);
			isSuccess = true;
		} catch (Exception e)
		{
			isSuccess = false;
			e.printStackTrace();
		}

		return isSuccess;


	}

	@Override
	protected void onPostExecute(Boolean success) {
		if (loader.progressBar.getVisibility() == View.VISIBLE)
			loader.progressBar.setVisibility(View.GONE);
		// Reset whether or not the fetch succeeded, so a failed load still lets the next scroll to
		// the bottom try again.
		loader.canLoadMore = true;
		// 加载成功就把加载的item加载到listview adapter中去
		if (success)
		{
			loader.applyResult();
		}
		super.onPostExecute(success);
	}

}
