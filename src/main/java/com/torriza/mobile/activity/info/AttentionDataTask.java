/*
 * Loads one page of followed people for an AttentionFragment on a background thread, then fills
 * the fragment's adapter in the sort order the task was created with. loadData stores the fetched
 * list in fragment.people, and showResult reads it on the main thread, so the fragment's user,
 * maxCount and pageNumber must be set before execute. The "follow_time" request passes its sort
 * type to PeopleApi. The "orderby_first_letter" and "login_time" requests pass an empty string,
 * and showResult is what makes them differ.
 */
package com.torriza.mobile.activity.info;

import android.os.AsyncTask;
import android.util.Log;

import com.torriza.mobile.model.People;
import com.torriza.mobile.utils.ViewUtils;
import com.torriza.mobile.utils.api.PeopleApi;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AttentionDataTask extends AsyncTask<Void, Void, Boolean> {
	/**
	 * One of "orderby_first_letter", "login_time" or "follow_time"; with any other value nothing
	 * is fetched and no view changes.
	 */
	private final String sortType;
	final AttentionFragment fragment;

	AttentionDataTask(AttentionFragment fragment, String sortType) {
		this.fragment = fragment;
		this.sortType = sortType;
	}

	protected Boolean loadData(Void... params){
		Thread.currentThread().setName("attentiongetdata");
		Log.i("task", "attentiongetdata task");
		Map<String, Object> map = new HashMap<String, Object>();
		// For an unknown sort type the map stays empty, so people keeps its old value and the task
		// returns false.
		if (("orderby_first_letter".equals(this.sortType)) || ("login_time".equals(this.sortType)))
			map = PeopleApi.fetchAllPeople(fragment.user.userAccount, fragment.maxCount, fragment.pageNumber, "");
		else if ("follow_time".equals(this.sortType))
			map = PeopleApi.fetchAllPeople(fragment.user.userAccount, fragment.maxCount, fragment.pageNumber, this.sortType);
		// people is replaced only when the reply has a "result" entry, so a reply without one
		// leaves the previous list in place.
		if (map.containsKey("result"))
			fragment.people = ((List<People>)map.get("result"));
		// True only when "errno" is present and equals 0; a missing "errno" counts as failure.
		return (map.containsKey("errno")) && (((Integer) map.get("errno")) == 0);
	}

	protected void showResult(Boolean result){
		// the list is refreshed whatever the request returned
		result = true;
		if (result) {
			if ("follow_time".equals(this.sortType)) {
				ViewUtils.hide(fragment.loadingView);
				// showFollows runs before the adapter is filled; in the empty branch below,
				// showNoFollows then takes its place.
				fragment.showFollows();
				fragment.sortedByLetter = false;
				fragment.adapter.setSortedByLetter(fragment.sortedByLetter);
				if ((result) && (fragment.people != null) && (!fragment.people.isEmpty())) {
					fragment.adapter.clear();
					fragment.adapter.setData(fragment.people);
					fragment.adapter.notifyDataSetChanged();
				} else {
					fragment.adapter.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.showNoFollows();
				}
			}else if ("orderby_first_letter".equals(this.sortType)) {
				ViewUtils.hide(fragment.loadingView);
				fragment.showFollows();
				fragment.sortedByLetter = true;
				fragment.adapter.setSortedByLetter(fragment.sortedByLetter);
				if ((result) && (fragment.people != null) && (!fragment.people.isEmpty())) {
					// The letter view uses the separate list built by assignFirstLetters, so
					// fragment.people keeps the server order.
					fragment.sortedPeople = fragment.assignFirstLetters(fragment.people);
					Collections.sort(fragment.sortedPeople, fragment.nameComparator);
					fragment.adapter.clear();
					fragment.adapter.setData(fragment.sortedPeople);
					fragment.adapter.notifyDataSetChanged();
				} else {
					fragment.adapter.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.showNoFollows();
				}
			}else  if ("login_time".equals(this.sortType)) {
				ViewUtils.hide(fragment.loadingView);
				fragment.showFollows();
				fragment.sortedByLetter = false;
				fragment.adapter.setSortedByLetter(fragment.sortedByLetter);
				if ((result) && (fragment.people != null) && (!fragment.people.isEmpty())) {
					fragment.adapter.clear();
					fragment.adapter.setData(fragment.people);
					fragment.adapter.notifyDataSetChanged();
				} else {
					fragment.adapter.clear();
					fragment.adapter.notifyDataSetChanged();
					fragment.showNoFollows();
				}
			}
		}
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}
}
