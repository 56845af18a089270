/*
 * Item click listener for the invitation list that takes the requester's account from the clicked
 * row and asks the user, in a dialog, to accept or refuse the friend request.
 */
package com.torriza.message.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ContacterItemClickListener implements AdapterView.OnItemClickListener {

	final ContacterActivity activity;

	ContacterItemClickListener(ContacterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Depends on each row being tagged with the account string, as InvitationAdapter.getView
		// does; a null tag throws here.
		String userName=view.getTag().toString();
		AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
		builder.setMessage(new StringBuilder(String.valueOf(userName)).append("请求添加您为好友").toString())
		   .setTitle("提示")
		   .setPositiveButton("添加", new SubscribeConfirmListener(this, userName))
		   .setNegativeButton("拒绝", new RejectSubscribeListener(this, userName))
		   .show();
	}

}
