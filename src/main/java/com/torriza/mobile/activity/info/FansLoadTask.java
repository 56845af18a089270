/*
 * Fetches one page of fans in the background with the user's token. On the main thread it then
 * sorts them, rebuilds the fans letters and copies them into the shared displayed list. The
 * fetched list stays in activity.fans, so a later tab switch can show it again without a new
 * request.
 */
package com.torriza.mobile.activity.info;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.UserUtils;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.PeopleApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class FansLoadTask extends AsyncTask<Void, Void, Boolean> {
	final FollowersAndFansActivity activity;

	FansLoadTask(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	protected Boolean loadFans(Void... params) {
		Thread.currentThread().setName("getFansPeople");
		Log.i("task", "followersandfansactivity getfanspeople");
		String token = UserUtils.getToken(activity);
		Map<String, Object> map = PeopleApi.fetchPeople(activity.user.userAccount, activity.maxCount,activity.pageNumber, token);
		// fans is replaced only when the reply carries "result", so a reply without it keeps the
		// earlier list.
		if (map.containsKey("result"))
			activity.fans = ((List<People>) map.get("result"));
		// Success means "errno" is present and equals 0.
		return (map.containsKey("errno"))&& (((Integer) map.get("errno")) == 0);
	}

	protected void showFansResult(Boolean result){
		if ((result) && (activity.fans != null) && (!activity.fans.isEmpty())) {
			// The list is sorted with the activity's peopleComparator before letters are gathered
			// and before it is copied for display.
			Collections.sort(activity.fans, activity.peopleComparator);
			activity.updateLetters(activity.fans, activity.sortedNames);
			activity.displayedPeople.clear();
			activity.displayedPeople.addAll(activity.fans);
			activity.adapter.notifyDataSetChanged();
			activity.peopleListView.setHasMoreData(true);
		}else {
			// On failure or an empty page, more-data is turned off, the index hidden, and the
			// empty view for tab 1, fans, is shown.
			activity.peopleListView.setHasMoreData(false);
			activity.displayedPeople.clear();
			activity.adapter.notifyDataSetChanged();
			ViewUtils.hide(activity.letterListView);
			activity.showEmptyView(1);
		}
	}

	protected Boolean doInBackground(Void... params) {
		return loadFans(params);
	}

	protected void onPostExecute(Boolean result) {
		showFansResult(result);
	}
}
