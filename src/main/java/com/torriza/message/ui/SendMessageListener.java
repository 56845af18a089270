/*
 * Dialog button handler that sends the typed text to the User given at construction, and does
 * nothing if the field is empty.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.torriza.message.model.User;

class SendMessageListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;
	private final EditText input;
	private final User user;

	SendMessageListener(ContacterActivity activity, EditText input, User user) {
		this.activity = activity;
		this.input = input;
		this.user = user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String content=input.getText().toString();
		// Only an exactly empty string is skipped; text made of only whitespace is still sent.
		if(!"".equals(content)){
			activity.sendMessage(user,  content);
		}
	}

}
