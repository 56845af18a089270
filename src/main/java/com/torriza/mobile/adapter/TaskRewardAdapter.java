/*
 * Lists task rewards in the item_task row layout, numbered from 1, with their summed experience
 * and gold. A reward with status "0" shows a claim button whose tag holds the row position for the
 * shared click listener. Any other status shows the finished image, and the layout's task button
 * is hidden in both cases.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.TaskReward;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;

public class TaskRewardAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TaskReward> rewards;
	private View.OnClickListener clickListener;

	public TaskRewardAdapter(Context context, ArrayList<TaskReward> rewards, View.OnClickListener clickListener) {
		this.context = context;
		this.rewards = rewards;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return rewards.size();
	}

	@Override
	public Object getItem(int position) {
		return rewards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaskRewardViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_task, null);
			holder = new TaskRewardViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (TaskRewardViewHolder) view.getTag();
		}
		TaskReward reward = rewards.get(position);
		holder.nameText.setText((position + 1) + "." + reward.remark);
		// sumexp and sumgold are kept apart by a space, so 10 and 5 show "(   10 5)".
		holder.expText.setText("(   " + reward.sumexp + " " + reward.sumgold + ")");
		// "0".equals is false for a null status, so such a reward takes the finished branch.
		if ("0".equals(reward.status)) {
			ViewUtils.show(holder.getRewardButton);
			ViewUtils.hide(holder.taskButton);
			ViewUtils.hide(holder.finishedImage);
			holder.getRewardButton.setTag(position);
			holder.getRewardButton.setOnClickListener(clickListener);
		} else {
			ViewUtils.show(holder.finishedImage);
			ViewUtils.hide(holder.taskButton);
			ViewUtils.hide(holder.getRewardButton);
		}
		return view;
	}

}
