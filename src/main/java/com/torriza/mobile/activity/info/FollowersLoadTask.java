/*
 * Fetches one page of followed people in the background through fetchAllPeople with an empty sort
 * type. On the main thread it then sorts them, rebuilds the followers letters and copies them into
 * the shared displayed list. The fetched list stays in activity.followers, so a later tab switch
 * can show it again without a new request.
 */
package com.torriza.mobile.activity.info;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.PeopleApi;

import java.util.Collections;
import java.util.List;
import java.util.Map;

class FollowersLoadTask extends AsyncTask<Void, Void, Boolean> {
	final FollowersAndFansActivity activity;

	FollowersLoadTask(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	protected Boolean loadFollowers(Void... params){
		Thread.currentThread().setName("getFollowPeople");
		Log.i("task", "getfollowpeople task at followsandfansactivity");
		Map<String, Object> map = PeopleApi.fetchAllPeople(activity.user.userAccount, activity.maxCount, activity.pageNumber, "");
		// followers is replaced only when the reply carries "result", so a reply without it keeps
		// the earlier list.
		if (map.containsKey("result"))
			activity.followers = ((List<People>) map.get("result"));
		// Success means "errno" is present and equals 0.
		return (map.containsKey("errno")) && (((Integer) map.get("errno")) == 0);
	}

	protected void showFollowersResult(Boolean result){
		if ((result) && (activity.followers != null) && (!activity.followers.isEmpty())) {
			// The list is sorted with the activity's peopleComparator before letters are gathered
			// into nameList and before it is copied for display.
			Collections.sort(activity.followers, activity.peopleComparator);
			activity.updateLetters(activity.followers, activity.nameList);
			activity.displayedPeople.clear();
			activity.displayedPeople.addAll(activity.followers);
			activity.adapter.notifyDataSetChanged();
			activity.peopleListView.setHasMoreData(true);
		}else {
			// On failure or an empty page, more-data is turned off, the index hidden, and the
			// empty view for tab 0, followers, is shown.
			activity.peopleListView.setHasMoreData(false);
			activity.displayedPeople.clear();
			activity.adapter.notifyDataSetChanged();
			ViewUtils.hide(activity.letterListView);
			activity.showEmptyView(0);
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadFollowers(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showFollowersResult(result);
	}
}
