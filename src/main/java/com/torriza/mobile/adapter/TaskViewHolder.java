/*
 * Caches the six views of an item_task row used by TaskAdapter, including the signed image for the
 * task with api_id "0001". The constructor finds each view by id in the new row, and because the
 * fields start null, every check passes.
 */
package com.torriza.mobile.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class TaskViewHolder {
	public TextView nameText;
	public TextView expText;
	public TextView needCountText;
	public ImageView finishedImage;
	public Button taskButton;
	public ImageView signedImage;

	public TaskViewHolder(View view) {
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
			
		if (signedImage == null){
			signedImage = (ImageView) view.findViewById(R.id.task_signed);
		}
	}

}
