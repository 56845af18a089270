/*
 * Opens the user info screen of the followed person tapped in the AttentionFragment list, after
 * closing any profile screens already on the activity stack.
 */
package com.torriza.mobile.activity.info;

import android.view.View;
import android.widget.AdapterView;

import com.torriza.mobile.activity.base.ActivityStack;
import com.torriza.mobile.model.People;

class AttentionItemClickListener implements AdapterView.OnItemClickListener {
	final AttentionFragment fragment;

	AttentionItemClickListener(AttentionFragment fragment) {
		this.fragment = fragment;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.people != null) {
			// Positions at or below 0 map to index 0; any other position is used as the index
			// unchanged.
			int index = position <= 0?0:position;
			People person = fragment.people.get(index);
			ActivityStack.finishProfileActivities();
			ActivityStack.openUserInfoActivity(fragment.getActivity(), person.follow_account);
		}
	}
}
