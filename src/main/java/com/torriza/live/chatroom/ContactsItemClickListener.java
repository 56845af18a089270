/*
 * Closes the contacts popup, then passes the tapped adapter item, cast to String, to the dialog's
 * current callback; with no adapter, it only closes the popup.
 */
package com.torriza.live.chatroom;

import android.view.View;
import android.widget.AdapterView;

class ContactsItemClickListener implements
        android.widget.AdapterView.OnItemClickListener {
    final ContactsDialog dialog;

    ContactsItemClickListener(ContactsDialog contactsdialog) {
        dialog = contactsdialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        dialog.contactsDialog.dismiss();
        if (dialog.contactsAdapter != null)
        {
            dialog.callback.getUserName((String)dialog.contactsAdapter.getItem(position));
        }
    }
}
