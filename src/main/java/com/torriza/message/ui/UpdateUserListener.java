/*
 * Rename dialog handler that reads the new name from the input and, if it is not empty, asks the
 * activity to rename the given User.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torriza.message.model.User;

class UpdateUserListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;
	private final EditText input;
	private final User user;

	UpdateUserListener(ContacterActivity activity, EditText input, User user) {
		this.activity = activity;
		this.input = input;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String userName=input.getText().toString();
		// An empty field leaves the name unchanged; a name made of only whitespace still goes
		// through.
		if(!"".equals(userName)){
			activity.renameUser(user, userName);
		}
	}

}
