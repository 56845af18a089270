/*
 * Passes each new-message broadcast, with its parcelled IMMessage, to the chat activity that owns
 * this receiver.
 */
package com.torriza.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torriza.message.model.IMMessage;

class ChatMessageReceiver extends BroadcastReceiver {
    final AChatActivity chatActivity;

    ChatMessageReceiver(AChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Only this action is handled, and any other action is ignored.
        if ("lovesong.user.newmessage".equals(action)) {
            // If the extra is missing, this is null and null is passed on.
            IMMessage msg = intent.getParcelableExtra("immessage.key");
            this.chatActivity.onMessageReceived(msg);
        }
    }
}
