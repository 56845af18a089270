/*
 * Opens the profile for a tapped result. It reads the row's ResultInfo from the list, calls
 * ActivityStack.finishProfileActivities, then opens the user info screen for that row's
 * userAccount.
 */
package com.torriza.mobile.activity.search;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.model.ResultInfo;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchItemClickListener(SearchActivity searchActivity) {
		this.activity = searchActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ResultInfo targetItem = 
				(ResultInfo) parent.getItemAtPosition(position);
		ActivityStack.finishProfileActivities();
		ActivityStack.openUserInfoActivity(activity,
				targetItem.userAccount);
	}
}
