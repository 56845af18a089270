/*
 * Receives a resolved address for a location message: it shows the address in the captured text
 * view, stores it as the message content, clears the unread flag and saves the message through the
 * adapter's store, so later binds reuse it.
 */
package com.torriza.message.adapter;

import android.widget.TextView;

import com.torriza.message.image.StringCallback;
import com.torriza.message.model.ChatContact;

class TranslationCallback implements StringCallback {

    final ChatMessageAdapter adapter;
    private final TextView textView;
    private final ChatContact message;

    TranslationCallback(ChatMessageAdapter adapter, TextView textView, ChatContact message) {
        this.adapter = adapter;
        this.textView = textView;
        this.message = message;
    }

    @Override
    public void onResult(String address) {
        textView.setText(address);

        message.content = address;
        message.unreadFlag = 0;
        adapter.messageStore.save(message);
    }
}
