/*
 * Dialog button handler that adds a contact from two text fields, passing the typed id, an
 * optional display name and null to the contact activity's addContact.
 */
package com.torriza.message.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import org.jivesoftware.smack.XMPPException;

class AddContactListener implements DialogInterface.OnClickListener {

	final ContacterActivity activity;
	private final EditText nameInput;
	private final EditText idInput;

	AddContactListener(ContacterActivity activity, EditText nameInput,
			EditText idInput) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.idInput = idInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String name = nameInput.getText().toString();
		// A blank name becomes null, so addContact gets no name rather than an empty one.
		if(!"".equals(name)){

		}else{
			name=null;
		}
		try {
			activity.addContact(idInput.getText().toString(), name, null);
		} catch (XMPPException e) {
		}
	}

}
