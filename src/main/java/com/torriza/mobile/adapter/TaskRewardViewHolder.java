/*
 * Caches the six views of an item_task row used by TaskRewardAdapter, including the claim button.
 * Each view is looked up by id once, when the holder is built for a newly inflated row.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class TaskRewardViewHolder {
	public TextView nameText;
	public TextView expText;
	public TextView needCountText;
	public ImageView finishedImage;
	public Button taskButton;
	public Button getRewardButton;

	public TaskRewardViewHolder(View view) {
		if (nameText == null){
			nameText = (TextView) view.findViewById(R.id.task_name);
		}
			
		if (expText == null){
			expText = (TextView) view.findViewById(R.id.task_exp);
		}
			
		if (needCountText == null){
			needCountText = (TextView) view.findViewById(R.id.task_need_count);
		}
			
		if (finishedImage == null){
			finishedImage = (ImageView) view.findViewById(R.id.task_finished);
		}
			
		if (taskButton == null){
			taskButton = (Button) view.findViewById(R.id.task_btn);
		}
			
		// get_btn is the button TaskRewardAdapter shows for a claimable reward.
		if (getRewardButton == null){
			getRewardButton = (Button) view.findViewById(R.id.get_btn);
		}
			
	}

}
