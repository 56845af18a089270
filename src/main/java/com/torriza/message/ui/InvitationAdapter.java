/*
 * List adapter over the activity's inviteUsers list. It reads the list's size and elements fresh
 * on every call, so changes show once the adapter is told the data changed.
 */
package com.torriza.message.ui;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriza.message.model.User;

class InvitationAdapter extends BaseAdapter {

	final ContacterActivity activity;

	InvitationAdapter(ContacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.inviteUsers.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.inviteUsers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView textView = new TextView(activity);
		User user = activity.inviteUsers.get(position);
		textView.setPadding(10, 8, 8, 0);
		// Each row shows the account followed by a second, indented line with the invitation
		// label.
		textView.setText(new StringBuilder(String.valueOf(user.getAccount())).append("\n  邀请聊天").toString());
		textView.setTextColor(Color.WHITE);
		textView.setTextSize(23.0F);
		// The account string is the tag that ContacterItemClickListener reads back to know which
		// request to answer.
		textView.setTag(user.getAccount());
		return textView;
	}

}
