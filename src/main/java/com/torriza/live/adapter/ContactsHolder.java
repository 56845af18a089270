/*
 * Caches the nickname TextView of one contacts row so that rebinding a recycled row skips the view
 * lookup.
 */
package com.torriza.live.adapter;

import android.view.View;
import android.widget.TextView;

import com.torriza.mobile.kk.R;

class ContactsHolder {

    final ContactsAdapter adapter;
    public TextView nickname;

    public ContactsHolder(ContactsAdapter adapter, View view) {
	this.adapter = adapter;

	// nickname is always null in a new holder, so this lookup always runs.
	if (nickname == null) {
	    nickname = (TextView) view.findViewById(R.id.audience_nickname);
	}
    }
}
