/*
 * Lists tasks as numbered rows showing their rewards and remaining count, with a button on each
 * unfinished task. The task with api_id "0001" uses its own button text and shows the signed image
 * when done, while other finished tasks show the finished image. All rows share one click
 * listener, and each button's tag holds its row position.
 */
package com.torriza.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torriza.mobile.kk.R;
import com.torriza.mobile.model.Task;
import com.torriza.mobile.utils.ViewUtils;

import java.util.ArrayList;

public class TaskAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Task> tasks;
	private View.OnClickListener clickListener;

	public TaskAdapter(Context context, ArrayList<Task> tasks, View.OnClickListener clickListener) {
		this.context = context;
		this.tasks = tasks;
		this.clickListener = clickListener;
	}

	@Override
	public int getCount() {
		return tasks.size();
	}

	@Override
	public Object getItem(int position) {
		return tasks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		TaskViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_task, null);
			holder = new TaskViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (TaskViewHolder) view.getTag();
		}
		Task task = tasks.get(position);
		holder.nameText.setText((position + 1) + "." + task.remark);
		// The bracket spans two views. With incrExp 10, incrGold 5 and remaincount 2, this view
		// shows "(10 5" and needCountText shows "2)".
		holder.expText.setText("(" + task.incrExp + " " + task.incrGold);
		holder.needCountText.setText(task.remaincount + ")");
		// Each of the four branches sets the visibility of the signed image, the finished image
		// and the button, so a reused row never keeps the state of the task it showed before.
		if ("0001".equals(task.api_id)) {
			if (task.isFinish) {
				ViewUtils.show(holder.signedImage);
				ViewUtils.hide(holder.taskButton);
				ViewUtils.hide(holder.finishedImage);
			} else {
				holder.taskButton.setText(" 签  到 ");
				ViewUtils.hide(holder.finishedImage);
				ViewUtils.hide(holder.signedImage);
				ViewUtils.show(holder.taskButton);
				holder.taskButton.setTag(position);
				holder.taskButton.setOnClickListener(clickListener);
			}
		} else {
			if (task.isFinish) {
				ViewUtils.hide(holder.signedImage);
				ViewUtils.show(holder.finishedImage);
				ViewUtils.hide(holder.taskButton);
			} else {
				ViewUtils.hide(holder.signedImage);
				holder.taskButton.setText("做任务");
				ViewUtils.hide(holder.finishedImage);
				ViewUtils.show(holder.taskButton);
				holder.taskButton.setTag(position);
				holder.taskButton.setOnClickListener(clickListener);
			}

		}
		return view;
	}

}
