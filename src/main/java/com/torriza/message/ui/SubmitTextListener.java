/*
 * Dialog button handler that passes the stored key and the input field's current text to the
 * activity's submitText; empty text is passed on too, since nothing here checks it.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;
import android.widget.EditText;

class SubmitTextListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;
	private final String key;
	private final EditText input;

	SubmitTextListener(ContacterActivity activity, String key, EditText input) {
		this.activity = activity;
		this.key = key;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.submitText(key, input.getText().toString());
	}

}
