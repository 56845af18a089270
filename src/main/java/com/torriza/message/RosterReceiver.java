/*
 * Routes roster and presence broadcasts to the matching hook on the contact activity that owns
 * this receiver. Each action maps to exactly one hook, and an action that matches none of them
 * does nothing.
 */
package com.torriza.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.model.User;

class RosterReceiver extends BroadcastReceiver {
    final AContacterActivity contacterActivity;

    RosterReceiver(AContacterActivity contacterActivity) {
        this.contacterActivity = contacterActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Read before the action is checked. It may be null, for example for subscribe broadcasts,
        // which carry no user here.
        User user = intent.getParcelableExtra("lovesong_user");
        if ("lovesong.roster.added".equals(action)) {
            this.contacterActivity.onRosterAdded(user);
        } else if ("lovesong.roster.deleted".equals(action)) {
            this.contacterActivity.onRosterDeleted(user);
        } else if ("lovesong.presence.changed".equals(action)) {
            this.contacterActivity.onPresenceChanged(user);
        } else if ("lovesong.roster.updated".equals(action)) {
            this.contacterActivity.onRosterUpdated(user);
        } else if ("lovesong.subscribe".equals(action)) {
            // Subscribe requests carry only the sender's address as a string extra, not a User.
            String from = intent.getStringExtra("lovesong.subscribe.from");
            this.contacterActivity.onSubscribeRequest(from);
        }
    }
}
