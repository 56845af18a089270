/*
 * Expandable list adapter that shows each MessageRecipients entry as a group header and that
 * group's users as child rows. It builds a new TextView on every call and never reuses
 * convertView. Child rows carry their User as the view tag and send clicks and long clicks to the
 * activity's shared contact listeners. Group headers carry the group id as the tag. setGroups
 * swaps the backing list, and the rows change only after the list is told the data changed.
 */
package com.torriza.message.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.torriza.message.model.User;
import com.torriza.message.sender.MessageRecipients;

import java.util.List;

class ContactExpandableAdapter extends BaseExpandableListAdapter {
	final ContacterActivity activity;
	/**
	 * Indexed by group position; every method reads it directly, so it must be non-null whenever
	 * the list asks the adapter for data.
	 */
	private List<MessageRecipients> groups = null;

	/**
	 * Takes a raw List without a check; its elements are later read as MessageRecipients.
	 */
	public ContactExpandableAdapter(ContacterActivity activity,
			List groups) {
		this.activity = activity;
		this.groups = groups;
	}

	public void setGroups(List<MessageRecipients> groups) {
		this.groups = groups;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return this.groups.get(groupPosition).getUsers()
				.get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so an id moves to a different user
	 * when the list changes.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		TextView textView = new TextView(this.activity);
		User user = this.groups.get(groupPosition).getUsers().get(
				childPosition);
		textView.setPadding(10, 8, 8, 0);
		// Online rows show "account---avatarUrl" in white. Offline rows show only the account in
		// red.
		if (user.isOnline()) {
			textView.setText(new StringBuilder(String.valueOf(user.getAccount())).append(
					"---").append(user.getAvatarUrl()).toString());
			textView.setTextColor(Color.WHITE);
		} else {
			textView.setText(user.getAccount());
			textView.setTextColor(Color.RED);
		}
		// Users in groups after the first two get their group's id recorded
		if (groupPosition > 1)
			user.setRemark(this.groups.get(groupPosition).getId());
		textView.setOnLongClickListener(this.activity.contactLongClickListener);
		textView.setTextSize(23.0F);
		// The tag lets the shared click and long-click listeners recover which User was pressed.
		textView.setTag(user);
		textView.setOnClickListener(this.activity.contactClickListener);
		return textView;
	}

	public int getChildrenCount(int groupPosition) {
		// The count comes from getUserCount, which must match getUsers().size() or getChild and
		// getChildView index past the end.
		return this.groups.get(groupPosition).getUserCount();
	}

	public Object getGroup(int groupPosition) {
		return this.groups.get(groupPosition).getUsers();
	}

	public int getGroupCount() {
		return this.groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = new TextView(this.activity);
		// Header text is "id (count)", for example a group with 3 users reads "id (3)".
		textView.setText(new StringBuilder(String.valueOf(this.groups.get(groupPosition).getId()))
				.append(" (").append(this.groups.get(groupPosition).getUserCount())
				.append(")").toString());
		textView.setPadding(50, 8, 8, 0);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(25.0F);
		// Headers are tagged with the group id, while child rows are tagged with a User object.
		textView.setTag(this.groups.get(groupPosition).getId());
		return textView;
	}

	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Rows report as not selectable, but getChildView still gives each row its own click
	 * listeners.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
