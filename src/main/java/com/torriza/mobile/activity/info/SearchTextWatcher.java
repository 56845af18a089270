/*
 * Filters the followers or fans list as the search text changes. An empty keyword hides the clear
 * button and restores the full list for the active tab. Any other keyword shows the button and
 * hands matching to the activity's filterPeople.
 */
package com.torriza.mobile.activity.info;

import android.text.Editable;
import android.text.TextWatcher;

import com.torriza.mobile.utils.PinyinUtil;
import com.torriza.mobile.utils.ViewUtils;

class SearchTextWatcher implements TextWatcher {
	final FollowersAndFansActivity activity;

	SearchTextWatcher(FollowersAndFansActivity followersAndFansActivity) {
		this.activity = followersAndFansActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// filteredPeople is emptied on every change, so each filter run starts from nothing.
		activity.filteredPeople.clear();
		// The text is trimmed first, so a box holding only spaces counts as empty.
		String keyWord = activity.searchEdit.getText().toString().trim();
		if (PinyinUtil.isNullOrEmpty(keyWord)) {
			ViewUtils.hide(activity.clearSearchButton);
			activity.displayedPeople.clear();
			if (activity.tabType == 0) {
				if (activity.followers != null)
					activity.displayedPeople.addAll(activity.followers);
			} else if ((activity.tabType == 1) && (activity.fans != null)) {
				activity.displayedPeople.addAll(activity.fans);
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			ViewUtils.show(activity.clearSearchButton);
			activity.filterPeople(keyWord);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
