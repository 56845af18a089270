/*
 * Base for a one-to-one chat screen. onCreate reads the partner from the intent, turns it into a
 * JID, reuses the chat stored under that JID's thread ID or opens a new one, and registers a
 * receiver that passes each new-message broadcast to onMessageReceived. sendMessage sends through
 * that chat and appends a copy to the shared MessageStore list. chatPartnerId is static, so it is
 * shared by every instance in the process.
 */
package com.torriza.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import com.torriza.message.model.IMMessage;
import com.torriza.mobile.activity.base.BaseActivity;
import com.torriza.mobile.utils.PinyinUtil;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public abstract class AChatActivity extends com.torriza.mobile.activity.base.BaseActivity {
    public static String chatPartnerId;
    private BroadcastReceiver messageReceiver = new ChatMessageReceiver(this);
    public Chat chatSession = null;
    public String partnerNickName;
    public String headerUrl;
    public String partnerJid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        chatPartnerId = getIntent().getStringExtra("toUId");
        partnerNickName = getIntent().getStringExtra("nickName");
        headerUrl = getIntent().getStringExtra("headerUrl");
        partnerJid = XmppManager.buildJid(chatPartnerId);
        // Returns before a chat or receiver is set up, so chatSession stays null in this case.
        if (PinyinUtil.isNullOrEmpty(partnerJid)) {
            return;
        }

        String threadID = com.torriza.message.sender.MessageStore.threadIds.get(partnerJid);
        // Reuses the chat stored under this partner's thread ID, and only opens a new chat, with
        // no listener, when none is found.
        chatSession = XmppManager.getConnection().getChatManager().getThreadChat(threadID);
        if (chatSession == null)
            chatSession = XmppManager.getConnection().getChatManager().createChat(partnerJid, null);
        IntentFilter filter = new IntentFilter();
        filter.addAction("lovesong.user.newmessage");

        // The flag overload exists only from API 33. With NOT_EXPORTED, broadcasts from other apps
        // do not reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(messageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(messageReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(messageReceiver);
        // Since the field is static, this clears it for every chat screen, not only this one.
        chatPartnerId = null;
    }

    protected abstract void onMessageReceived(IMMessage message);

    public void sendMessage(String message) {
        try {
            // Sets one timestamp string on both the sent packet and the stored copy, so the two
            // carry the same time.
            String now = XmppManager.getCurrentTimeString();

            Message msg = new Message();
            msg.setProperty("immessage.time", now);
            msg.setBody(message);
            chatSession.sendMessage(msg);

            IMMessage imMsg = new IMMessage();
            imMsg.setMsgType(1);
            imMsg.setParticipant(chatSession.getParticipant());
            imMsg.setContent(message);
            imMsg.setTime(now);

            // The copy is stored only after sendMessage returns, so a send that throws
            // XMPPException leaves no stored entry.
            com.torriza.message.sender.MessageStore.messages.add(imMsg);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
    }
}
