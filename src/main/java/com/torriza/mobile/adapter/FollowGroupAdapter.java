/*
 * Supplies the rows of a group-picker list, one text row per follow group. The list is kept by
 * reference, so clearGroups and addGroups change the caller's list. getView inflates item_group
 * only for a new row and caches its views in a GroupViewHolder stored as the tag. The row's
 * background depends on where the row sits in the list.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.FollowGroup;

import java.util.List;

public class FollowGroupAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<FollowGroup> groups;
	private Context context;

	public FollowGroupAdapter(Context context, List<FollowGroup> groups) {
		this.context = context;
		this.groups = groups;
		inflater = LayoutInflater.from(context);
	}

	public void clearGroups() {
		groups.clear();
	}

	public void addGroups(List<FollowGroup> newGroups) {
		groups.addAll(newGroups);
	}

	@Override
	public int getCount() {
		return groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		GroupViewHolder holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.item_group, null);
			holder = new GroupViewHolder(this, view);
			holder.groupText = (TextView) view.findViewById(R.id.group_text);
			view.setTag(holder);
		} else {
			holder = (GroupViewHolder) view.getTag();
		}

		FollowGroup group = groups.get(position);
		holder.groupText.setText(group.follow_group_name);
		// The first row gets the up selector, the last row the down selector, and every other row
		// the middle one, so three groups show up, middle, down. A single group is both first and
		// last and gets the up selector, because this test comes first.
		if (position == 0) {
			holder.groupLayout.setBackgroundResource(R.drawable.pop_dialog_up_selector);
		} else if (position == groups.size() - 1) {
			holder.groupLayout.setBackgroundResource(R.drawable.pop_dialog_down_selector);
		} else {
			holder.groupLayout.setBackgroundResource(R.drawable.pop_dialog_middle_selector);
		}
		return view;
	}

}
